/*
 * Thread that reads the whole body at url as UTF-8 text into owner.cachedDbValue and sets
 * owner.lastUpdateDate. On any exception it sets owner.fetchPending to TRUE instead and assigns
 * neither field.
 */
package app.sync;

import com.facebook.analytics.f_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public final class TextDownloadThread extends Thread {

    public final f_2 owner;
    public final String url;

    public TextDownloadThread(f_2 firebaseState, String s) {
        owner = firebaseState;
        url = s;
    }

    @Override
    public final void run() {
        setName("MJGFbDB");
        HttpURLConnection conn = null;
        ByteArrayOutputStream boos = null;
        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            boos = new ByteArrayOutputStream();
            byte[] bs = new byte[1024];
            while (true) {
                // Reads chunks of up to 1024 bytes and appends each count read; -1 marks the end
                // of the stream.
                int read = conn.getInputStream().read(bs);
                if (read == -1)
                    break;
                boos.write(bs, 0, read);
            }
            // Both fields are set together, and only after the full body has been read.
            owner.cachedDbValue = boos.toString("UTF-8");
            owner.lastUpdateDate = new Date();
        } catch (Exception e) {
            owner.fetchPending = Boolean.TRUE;
            e.printStackTrace();
        } finally {
            if (boos != null)
                try {
                    boos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (conn != null)
                conn.disconnect();
        }
    }

}
