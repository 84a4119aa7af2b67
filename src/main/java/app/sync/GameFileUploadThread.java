/*
 * Uploads one local game file to Firebase Storage on its own thread, tagging it with an
 * incremented version number plus custom metadata parsed from a JSON string. run checks that the
 * file exists, copies it to a sibling temp file, builds the storage path from the manager's user
 * id and uploads the copy asynchronously. On success the same version number is saved in
 * KeyValueStore, and failures go to UploadFailureListener. An exception in the main block is
 * printed and ends the thread's work.
 */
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

public final class GameFileUploadThread extends Thread {
    public final f_2 manager;
    public final String metadataJson;
    public final String filePath;
    public final String storagePath;
    /**
     * When true, the new version is based on the larger of localVersion and remoteVersion; when
     * false, remoteVersion is ignored.
     */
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

        com.google.firebase.storage.FirebaseStorage _storage = com.google.firebase.storage.FirebaseStorage.getInstance();
        com.google.firebase.storage.StorageReference _mRootRef = _storage.getReference();
        JSONObject _metadata = null;

        try {
            // Malformed JSON leaves _metadata null, so the upload still goes ahead with only the
            // version entry.
            _metadata = new JSONObject(metadataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            File file = new File(filePath);
            // The upload reads from this .FirebaseTmp copy rather than the original file, and an
            // existing temp file is reused as the copy target.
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
            // If cpFUFC returns false, the thread stops without uploading or logging.
            if (!_nettime.cpFUFC(file, newfile))
                return;

            // An empty user id stops the upload here, after the temp copy has already been made.
            if (manager.getFiUserId().isEmpty()) {
                return;
            }

            // The object is named after the original file, e.g. storagePath "saves" with file
            // /data/game.dat gives saves/files/<user id>/game.dat.
            com.google.firebase.storage.StorageReference pathReference = _mRootRef.child(storagePath + "/files/" +
                    manager.getFiUserId() + "/" + _file_uri.getLastPathSegment());

            // Build file metadata with the version and the custom entries
            com.google.firebase.storage.StorageMetadata.Builder Builder = new com.google.firebase.storage.StorageMetadata.Builder();

            // Example: local 3 and remote 5 give version "6" when useRemoteVersion is true, and
            // "4" when it is false.
            if (useRemoteVersion) {
                Builder.setCustomMetadata("version", String.valueOf(Math.max(localVersion, remoteVersion) + 1));
            } else {
                Builder.setCustomMetadata("version", String.valueOf(localVersion + 1));
            }

            // JSON entries are set after the version, so a "version" key in the JSON takes its
            // place; values are read with optString.
            if (!metadataJson.isEmpty() && _metadata != null) {
                Iterator<String> item = _metadata.keys();
                while (item.hasNext()) {
                    String key = (String) item.next();
                    Builder.setCustomMetadata(key, _metadata.optString(key));
                }
            }

            com.google.firebase.storage.StorageMetadata _metadata2 = Builder.build();

            com.google.firebase.storage.UploadTask uploadTask = pathReference.putFile(_new_file_uri, _metadata2);
            uploadTask.addOnSuccessListener(new OnSuccessListener<com.google.firebase.storage.UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(com.google.firebase.storage.UploadTask.TaskSnapshot taskSnapshot) {
                    TaskScheduler.INSTANCE.schedule(() -> h_2.neLgOtPt("", "uploadGameFile success"), 0L);
                    // Saves the same number that was sent in the metadata, under the user id
                    // followed by "version", so the local record matches the uploaded file.
                    if (useRemoteVersion) {
                        KeyValueStore.getInstance().putLong("firebase_storage", manager.getFiUserId() + "version", Math.max(localVersion, remoteVersion) + 1);
                    } else {
                        KeyValueStore.getInstance().putLong("firebase_storage", manager.getFiUserId() + "version", localVersion + 1);
                    }
                }
            });
            uploadTask.addOnFailureListener(new UploadFailureListener());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
