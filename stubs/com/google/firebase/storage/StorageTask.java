/*
 * Stand-in for Firebase Storage (com.google.firebase.storage.StorageTask): a transfer that runs and completes on the
 * main thread, unless it was cancelled before.
 */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class StorageTask<R> extends Task<R> {
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<R> source = new TaskCompletionSource<>(cancellation.getToken());
    private final Task<R> task = source.getTask();

    StorageTask(Callable<R> transfer) {
        // Firebase runs a transfer on its own threads and can cancel it midway, but here the whole
        // transfer runs in one main-thread step, so cancel only has an effect before that step
        // starts.
        TaskExecutors.MAIN_THREAD.execute(() -> {
            if (task.isComplete()) {
                return;
            }
            try {
                source.trySetResult(transfer.call());
            } catch (Exception e) {
                source.trySetException(e);
            }
        });
    }

    /** True when the task was still running and is now cancelled. */
    public boolean cancel() {
        if (task.isComplete()) {
            return false;
        }
        cancellation.cancel();
        return true;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(Activity activity, OnSuccessListener<? super R> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnSuccessListener(Executor executor, OnSuccessListener<? super R> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<R> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public R getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> R getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
