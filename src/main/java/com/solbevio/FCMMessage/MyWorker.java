package com.solbevio.FCMMessage;

import strings.StringDecoder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    private static final String TAG = StringDecoder.decode("", "");

    public MyWorker(@NonNull Context context,
                    @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        StringDecoder.decode("",
                "");

        return Result.success();
    }
}
