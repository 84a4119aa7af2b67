package app.sync;

import android.net.Uri;

import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.f_2;
import com.facebook.analytics.h_2;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a copy of a local file to storage under the current user's folder, then records the
 * version it wrote so the next upload can bump from it.
 */
public final class GameFileUploadThread extends Thread {
    public final f_2 manager;
    public final String metadataJson;
    public final String filePath;
    public final String storagePath;
    public final boolean useRemoteVersion;
    public final long localVersion;
    public final long remoteVersion;

    public GameFileUploadThread(f_2 manager, String metadataJson, String filePath, String storagePath,
                                boolean useRemoteVersion, long localVersion, long remoteVersion) {
        this.manager = manager;
        this.metadataJson = metadataJson;
        this.filePath = filePath;
        this.storagePath = storagePath;
        this.useRemoteVersion = useRemoteVersion;
        this.localVersion = localVersion;
        this.remoteVersion = remoteVersion;
    }

    @Override
    public void run() {
        super.run();
        setName("MJFbUF");

        com.google.firebase.storage.e_2 _storage = com.google.firebase.storage.e_2.f();
        com.google.firebase.storage.i_2 _mRootRef = _storage.l();
        // Stays null when the JSON is malformed; the upload still goes ahead with only the version
        // entry.
        JSONObject _metadata = null;

        try {
            _metadata = new JSONObject(metadataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            File file = new File(filePath);
            // The upload reads from this sibling copy, not the original, so the original can keep
            // changing while the transfer runs.
            File newfile = new File(filePath + ".FirebaseTmp");
            if (!file.exists()) {
                LogUtil.logError("uploadGameFile failed, file not exist");
                return;
            }

            if (!newfile.exists()) {
                newfile.createNewFile();
            }

            Uri _file_uri = Uri.fromFile(file);
            Uri _new_file_uri = Uri.fromFile(newfile);

            // 把原文件拷贝成一个新文件
            h_2 _nettime = h_2.getInstance();
            // Without a successful copy there is nothing consistent to send, so the upload is
            // abandoned.
            if (!_nettime.cpFUFC(file, newfile))
                return;

            // An empty id would produce a path with an empty folder segment, so nothing is
            // uploaded.
            if (manager.OooO0oO().isEmpty()) {
                return;
            }

            com.google.firebase.storage.i_2 pathReference = _mRootRef.a(storagePath + "/files/" +
                    manager.OooO0oO() + "/" + _file_uri.getLastPathSegment());

            // Build file metadata with the version and the custom entries
            com.google.firebase.storage.h_2.b_2 Builder = new com.google.firebase.storage.h_2.b_2();

            // Taking the larger of both versions keeps the stored number rising even if another
            // device uploaded later, e.g. local 3, remote 7 gives 8.
            if (useRemoteVersion) {
                Builder.i("version", String.valueOf(Math.max(localVersion, remoteVersion) + 1));
            } else {
                Builder.i("version", String.valueOf(localVersion + 1));
            }

            // Custom entries are added after "version", so a JSON key named "version" replaces the
            // computed one.
            if (!metadataJson.isEmpty() && _metadata != null) {
                Iterator<String> item = _metadata.keys();
                while (item.hasNext()) {
                    String key = (String) item.next();
                    Builder.i(key, _metadata.optString(key));
                }
            }

            com.google.firebase.storage.h_2 _metadata2 = Builder.a();

            com.google.firebase.storage.x_2 uploadTask = pathReference.r(_new_file_uri, _metadata2);
            uploadTask.addOnSuccessListener(new OnSuccessListener<com.google.firebase.storage.E_2.b_2>() {
                @Override
                public void onSuccess(com.google.firebase.storage.E_2.b_2 taskSnapshot) {
                    TaskScheduler.INSTANCE.schedule(() -> h_2.neLgOtPt("", "uploadGameFile success"), 0L);
                    if (useRemoteVersion) {
                        // Stores the same number written into the metadata, keyed by the user id;
                        // it must match the computation above or versions drift.
                        KeyValueStore.getInstance().putLong("firebase_storage", manager.OooO0oO() + "version", Math.max(localVersion, remoteVersion) + 1);
                    } else {
                        KeyValueStore.getInstance().putLong("firebase_storage", manager.OooO0oO() + "version", localVersion + 1);
                    }
                }
            });
            // Failures are only logged; the stored version is left unchanged so the next attempt
            // reuses it.
            uploadTask.addOnFailureListener(new UploadFailureListener());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
