/* Stand-in for Firebase Storage (com.google.firebase.storage.UploadTask): an upload from a local file. */
package com.google.firebase.storage;

import java.util.concurrent.Callable;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Callable<TaskSnapshot> transfer) {
        super(transfer);
    }

    public static class TaskSnapshot {
    }
}
