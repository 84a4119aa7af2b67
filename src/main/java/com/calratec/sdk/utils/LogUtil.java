/*
 * Level-filtered wrappers around Android logging under one fixed tag: a message is written only
 * when logLevel is at or below the method's level (info 1, debug 2, warn 3, error 4). The default
 * of 1 lets all four through, and 5 or more silences them all.
 */
package com.calratec.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static int logLevel = 1;

    public static void setLogLevel(int level){
        LogUtil.logLevel = level;
    }
    public static void logInfo(String msg){
        // A null message is dropped, but an empty string is still logged.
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

    /** Logs the parts joined by spaces. */
    public static void logWarn(Object... parts){
        logWarn(join(parts));
    }
    public static void logError(Object... parts){
        logError(join(parts));
    }
    /**
     * Puts a space only between parts; null parts show up as "null" and no parts give an empty
     * string.
     */
    private static String join(Object[] parts){
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }



}
