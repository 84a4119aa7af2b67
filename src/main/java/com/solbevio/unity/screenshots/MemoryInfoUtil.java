/*
 * Reads the device's total memory through ActivityManager and returns it in a one-entry map; a
 * null activity gives an empty map.
 */
package com.solbevio.unity.screenshots;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import crypto.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

/** The device's memory, as text, under the key getOSMemorySize reads. */
class MemoryInfoUtil {
    static Map<String, String> getMemoryInfo(Activity activity) {
        Map<String, String> info = new HashMap<>();
        if (activity == null) {
            return info;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem is in bytes and is stored as decimal text, e.g. 4 GiB gives "4294967296".
        info.put(StringDecryptor.decrypt("", ""), String.valueOf(memoryInfo.totalMem));
        return info;
    }
}
