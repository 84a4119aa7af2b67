/*
 * Copies one bundled Android asset, byte for byte, into a file at a given path when run, opening
 * the asset through the application context of MJSDK.currentActivity.
 */
package app.sync;

import android.content.res.AssetManager;

import com.calratec.sdk.base.MJSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AssetCopyTask
    implements Runnable
{

    public final String assetName;
    public final String targetPath;

    /**
     * The first argument is the target path and the second is the asset name, the reverse of the
     * field order.
     */
    public AssetCopyTask(String s, String s1)
    {
        targetPath = s;
        assetName = s1;
    }

    public final void run()
    {
        try
        {
            File file = new File(targetPath);
            AssetManager assetmanager = MJSDK.currentActivity.getApplicationContext().getAssets();
            InputStream inputstream = assetmanager.open(assetName);
            FileOutputStream fileoutputstream = new FileOutputStream(file);
            byte abyte0[] = new byte[1024];
            int i;
            // Each pass writes only the i bytes that read returned, so a final 300-byte chunk is
            // not padded to 1024. A return of -1 ends the loop.
            while(-1 != (i = inputstream.read(abyte0)))
                fileoutputstream.write(abyte0, 0, i);
            fileoutputstream.flush();
            inputstream.close();
            fileoutputstream.close();
        }
        catch(Exception exception)
        {
            // Any failure, such as a missing asset, is printed and goes no further.
            exception.printStackTrace();
        }
    }
}
