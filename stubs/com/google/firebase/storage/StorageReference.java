/*
 * Stand-in for Firebase Storage (com.google.firebase.storage.StorageReference): a path in the local bucket folder;
 * the file is kept at objects/PATH and its custom metadata, as JSON, at metadata/PATH.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() > 0 ? "/" : "").append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    private File object() {
        return new File(storage.folder, "objects/" + path);
    }

    private File metadata() {
        return new File(storage.folder, "metadata/" + path);
    }

    private void checkExists() throws StorageException {
        if (path.isEmpty() || !object().isFile()) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
        }
    }

    public Task<StorageMetadata> getMetadata() {
        // Firebase makes this request on its own background threads, but here the files are read
        // and written on the main thread.
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            checkExists();
            StorageMetadata.Builder builder = new StorageMetadata.Builder();
            if (metadata().isFile()) {
                JSONObject custom = new JSONObject(new String(Files.readAllBytes(metadata().toPath()),
                        StandardCharsets.UTF_8));
                for (Iterator<String> keys = custom.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    builder.setCustomMetadata(key, custom.getString(key));
                }
            }
            return builder.build();
        });
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(() -> {
            checkExists();
            copy(object(), destinationFile);
            return new FileDownloadTask.TaskSnapshot();
        });
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        return new UploadTask(() -> {
            if (path.isEmpty()) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "Cannot upload to the bucket root.");
            }
            // Only the URI's path is used, so a content URI is not read here, unlike Firebase,
            // which opens the URI through the ContentResolver.
            copy(new File(uri.getPath()), object());
            metadata().getParentFile().mkdirs();
            Files.write(metadata().toPath(), new JSONObject(metadata.custom).toString().getBytes(StandardCharsets.UTF_8));
            return new UploadTask.TaskSnapshot();
        });
    }

    public Task<Void> delete() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            checkExists();
            object().delete();
            metadata().delete();
            return null;
        });
    }

    private static void copy(File from, File to) throws StorageException {
        try {
            to.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, e.toString());
        }
    }
}
