package com.calratec.sdk.utils;

import com.facebook.analytics.f_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File operations on names inside the SDK's storage folder (f_2.fiStDdRtDy()). */
public final class FileUtils {
    private FileUtils() {
    }

    private static File file(String name) {
        // Plain concatenation, so the folder path must end with a separator.
        return new File(f_2.fiStDdRtDy() + name);
    }

    /** True when the file is gone afterwards, also when it was never there. */
    public static boolean deleteFile(String name) {
        File file = file(name);
        // delete() runs only for an existing file; false means the file exists and could not be
        // removed.
        return !file.exists() || file.delete();
    }

    public static boolean copyFile(String from, String to) {
        // The target is created or truncated. After a failure, a partly written target may be left
        // behind.
        try (InputStream in = new FileInputStream(file(from)); OutputStream out = new FileOutputStream(file(to))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean renameFile(String from, String to) {
        // False when the rename fails; no copy is tried in its place.
        return file(from).renameTo(file(to));
    }
}
