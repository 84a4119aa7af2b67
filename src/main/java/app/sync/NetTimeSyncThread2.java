/*
 * Thread that fetches a network time and stores it in seconds in h_2.getInstance().netTime. It
 * takes the OkHttp route when c_2.getLC() is CN, tokenAndAgent has at least three @-separated
 * parts and h_2 supplies a client. That route GETs the first part with token and User-Agent
 * headers and reads utc from the JSON reply. Otherwise it reads the Date header of a plain
 * connection to url. Success is logged through h_2.neLgOtPt on TaskScheduler.
 */
package app.sync;

import json.JsonParams;


import sql.render.ConfigParser;

import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.c_2;
import com.facebook.analytics.h_2;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetTimeSyncThread2 extends Thread {

    public final h_2 host;
    public final String tokenAndAgent;
    public final String url;

    public NetTimeSyncThread2(h_2 host, String tk, String s) {
        this.host = host;
        tokenAndAgent = tk;
        url = s;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            setName("MJFNT");
            OkHttpClient cli = host.httpClient();
            // Expected form: url@token@userAgent
            String[] vs = tokenAndAgent.split("@");
            // contentEquals is case-sensitive, so a code of cn takes the plain-connection route.
            if (c_2.getLC().contentEquals("CN") && vs.length >= 3 && cli != null) {
                Call call = cli.newCall(new Request.Builder().get().url(vs[0]).header("x-mj-token", vs[1]).header("User-Agent", vs[2]).build());
                // try-with-resources closes the response even when parsing fails.
                try (Response rp = call.execute()) {
                    if (200 == rp.code() && rp.body() != null) {
                        String bodyContents = rp.body().string();
                        try {
                            JsonParams jp = ConfigParser.parse(bodyContents);
                            // utc is stored as it arrives, without the division applied on the
                            // Date-header route.
                            h_2.getInstance().netTime = jp.getLong("utc");
                            TaskScheduler.INSTANCE.schedule(() -> h_2.neLgOtPt("", "get net time success!"), 0L);
                        } catch (Exception e) {
                            LogUtil.logError("get net time failed! parse fail:" + e.getMessage());
                        }
                    } else
                        LogUtil.logError("get net time failed! code:" + rp.code());
                } catch (Exception e) {
                    LogUtil.logError("get net time failed!");
                }
            } else {
                conn = (HttpURLConnection) (new URL(url)).openConnection();
                conn.connect();
                // Server date header, converted to seconds
                h_2.getInstance().netTime = conn.getDate();
                // Integer division drops the milliseconds, e.g. 5750 becomes 5. A missing header
                // makes getDate return 0, so 0 is stored.
                h_2.getInstance().netTime /= 1000L;
                TaskScheduler.INSTANCE.schedule(() -> h_2.neLgOtPt("", "get net time success!"), 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("get net time failed!");
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

}
