/*
 * Runnable that puts the stored text on the system clipboard as plain text, through the
 * application context of MJSDK.currentActivity.
 */
package app.sync;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.calratec.sdk.base.MJSDK;

public final class ClipboardCopyTask implements Runnable {

    public final String text;

    public ClipboardCopyTask(String s) {
        text = s;
    }

    @Override
    public final void run() {
        ((ClipboardManager) MJSDK.currentActivity.getApplicationContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("clip label", text));
    }

}
