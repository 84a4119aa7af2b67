package com.calratec.sdk.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Lower levels log more: 1 lets all four methods through, 4 only errors, and 5 or higher
     * silences everything.
     */
    public static int logLevel = 1;

    public static void setLogLevel(int level){
        LogUtil.logLevel = level;
    }
    /**
     * A null message is dropped quietly instead of reaching Log.
     */
    public static void logInfo(String msg){
        if (msg==null){
            return;
        }
        if(logLevel <= 1){
            Log.i("==mjsdk==",msg);
        }
    }
    public static void logDebug(String msg){
        if (msg==null){
            return;
        }
        if(logLevel <= 2){
            Log.d("==mjsdk==",msg);
        }
    }
    public static void logWarn(String msg){
        if (msg==null){
            return;
        }
        if(logLevel <= 3){
            Log.w("==mjsdk==",msg);
        }
    }
    public static void logError(String msg){
        if (msg==null){
            return;
        }
        if(logLevel <= 4){
            Log.e("==mjsdk==",msg);
        }
    }



}
