/*
 * Keeps netTimeManager.realNetTime current by fetching a time from the network and then counting
 * it forward locally, looping until netTimeManager.exiting is set. When c_2.getLC() is "CN" and
 * the token string is complete, it fetches from a token-protected endpoint and parses the body.
 * Otherwise it reads the Date header of the comma-separated URLs in turn. realNetTimeTicks drives
 * the cycle: zero or a set stale flag means fetch, otherwise count. A failure advances a nonzero
 * stored time by ten and lengthens the sleep from one second to ten.
 */
package app.sync;

import android.os.Build;

import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;


import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import sql.render.ConfigParser;

public final class NetTimeSyncThread extends Thread {

    public final h_2 netTimeManager;
    /**
     * Comma-separated URLs used in rotation by the Date-header path.
     */
    public final String serverUrls;
    /**
     * Split on '@' into request URL, x-mj-token header value and User-Agent; fewer than three
     * parts disables the token path.
     */
    public final String serverTokens;

    public NetTimeSyncThread(h_2 netTimeManager, String serverUrls, String serverTokens) {
        this.netTimeManager = netTimeManager;
        this.serverUrls = serverUrls;
        this.serverTokens = serverTokens;
    }

    @Override
    public void run() {
        setName("MJRFNT");
        // Index of the next URL in timeurl; each fetch attempt advances it and wraps to 0, e.g.
        // three URLs give 0, 1, 2, 0.
        int nLoop = 0;
        String source = "";
        String[] timeurl = serverUrls.split(",");

        while (!netTimeManager.exiting) {
            // The one-second default makes each counted pass worth one unit of realNetTime;
            // failure paths raise it to ten seconds.
            long sleepInterval = 1000;
            HttpURLConnection con = null;

            try {
                // Counting runs only after a fetch has made ticks nonzero and while
                // realNetTimeStale is clear, so setting that flag forces a fetch on the next pass.
                if ((0 != netTimeManager.realNetTimeTicks) && !netTimeManager.realNetTimeStale) {
                    // Count the local clock forward between network requests
                    netTimeManager.realNetTimeTicks += 1;
                    netTimeManager.realNetTime++;
                    // A fetch from zero sets ticks to 1, so 179 counted passes bring it to 180 and
                    // reset it, forcing a new fetch roughly every three minutes.
                    if (netTimeManager.realNetTimeTicks >= 180) {
                        // reget after 3 min
                        netTimeManager.realNetTimeTicks = 0;
                    }
                } else {
                    OkHttpClient mOkHttpClient = netTimeManager.httpClient();
                    String[] arrayTB = serverTokens.split("@");
                    // All three conditions must hold; any other case falls back to the Date-header
                    // path.
                    if ((c_2.getLC().contentEquals("CN")) && (arrayTB.length >= 3) && (mOkHttpClient != null)) {
                        Request request = new Request.Builder()
                                .get()
                                .url(arrayTB[0])
                                .header("x-mj-token", arrayTB[1])
                                .header("User-Agent", arrayTB[2])
                                .build();

                        Call call = mOkHttpClient.newCall(request);

                        // Use try-with-resources to automatically release the response
                        try (Response mResponse = call.execute()) {
                            if (200 == mResponse.code() && null != mResponse.body()) {
                                String responseBody = mResponse.body().string();
                                try {
                                    // The parsed utc value is stored as-is, while the Date-header
                                    // path divides milliseconds by 1000.
                                    long date = ConfigParser.parse(responseBody).getLong("utc");
                                    // A 200 response clears the stale flag even if the parsed time
                                    // then turns out to be zero.
                                    netTimeManager.realNetTimeStale = false;
                                    if (++nLoop >= timeurl.length)
                                        nLoop = 0;
                                    if (0 != date) {
                                        netTimeManager.realNetTime = date;
                                        netTimeManager.realNetTimeTicks++;
                                        // Only when c_2.getFTS() returns 0 is the fetched time
                                        // passed to h_2.nFRNUT with device brand, model and OS
                                        // text; the start clock then goes to e_2.fiTPE.
                                        if (0 == c_2.getFTS()) {
                                            long _tmpClock = System.currentTimeMillis();
                                            source = Build.BRAND + " " + Build.MODEL;
                                            h_2.nFRNUT(
                                                date,
                                                source,
                                                "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT + " / " + Build.CPU_ABI);
                                            e_2.fiTPE(_tmpClock, "nFRNUT");
                                        }
                                        TaskScheduler.INSTANCE.schedule(() -> h_2.neLgOtPt("", "real get net time success!"), 0);
                                    } else {
                                        // A zero time after a time is already known counts as a
                                        // normal pass, so the estimate still moves forward by one.
                                        if (0 != netTimeManager.realNetTime) {
                                            netTimeManager.realNetTime++;
                                            netTimeManager.realNetTimeTicks++;
                                            if (netTimeManager.realNetTimeTicks >= 180) {
                                                // reget after 3 min
                                                netTimeManager.realNetTimeTicks = 0;
                                            }
                                        } else {
                                            if (0 != netTimeManager.realNetTime) {
                                                netTimeManager.realNetTime += 10;
                                            }
                                            // With no time known yet, the next attempt waits ten
                                            // seconds.
                                            sleepInterval = 10000;
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtil.logError("real get net time failed! parse fail:" + e.getMessage());
                                    if (++nLoop >= timeurl.length)
                                        nLoop = 0;
                                    // The stored time moves ahead by ten to match the ten-second
                                    // sleep that follows.
                                    if (0 != netTimeManager.realNetTime) {
                                        netTimeManager.realNetTime += 10;
                                    }
                                    sleepInterval = 10000;
                                }
                            } else {
                                // A non-200 code or a missing body counts as a failed fetch.
                                LogUtil.logError("real get net time failed!");
                                if (++nLoop >= timeurl.length)
                                    nLoop = 0;
                                if (0 != netTimeManager.realNetTime) {
                                    netTimeManager.realNetTime += 10;
                                }
                                sleepInterval = 10000;
                            }
                        } catch (Exception e) {
                            LogUtil.logError("real get net time failed!" + e.getMessage());
                            if (++nLoop >= timeurl.length)
                                nLoop = 0;
                            if (0 != netTimeManager.realNetTime) {
                                netTimeManager.realNetTime += 10;
                            }
                            sleepInterval = 10000;
                        }
                    } else {
                        // Uses the URL at nLoop and then advances the index, so the next fetch
                        // tries the next server.
                        URL realUrl = new URL(timeurl[nLoop]);
                        con = (HttpURLConnection) realUrl.openConnection();
                        con.connect();
                        // A connection without an exception clears the stale flag before the Date
                        // header is checked.
                        netTimeManager.realNetTimeStale = false;
                        if (++nLoop >= timeurl.length)
                            nLoop = 0;
                        // getDate() gives milliseconds, or 0 when the header is absent; a header
                        // worth 1234000 ms stores 1234.
                        long dateL = con.getDate();
                        if (0 != dateL) {
                            netTimeManager.realNetTime = dateL / 1000;
                            netTimeManager.realNetTimeTicks++;
                            if (0 == c_2.getFTS()) {
                                long _tmpClock = System.currentTimeMillis();
                                source = Build.BRAND + " " + Build.MODEL;
                                h_2.nFRNUT(
                                    dateL / 1000,
                                    source,
                                    "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT + " / " + Build.CPU_ABI);
                                e_2.fiTPE(_tmpClock, "nFRNUT");
                            }
                            TaskScheduler.INSTANCE.schedule(() -> h_2.neLgOtPt("", "real get net time success!"), 0);
                        } else if (0 != netTimeManager.realNetTime) {
                            netTimeManager.realNetTime++;
                            netTimeManager.realNetTimeTicks++;
                            if (netTimeManager.realNetTimeTicks >= 180) {
                                // reget after 3 min
                                netTimeManager.realNetTimeTicks = 0;
                            }
                        } else {
                            if (0 != netTimeManager.realNetTime) {
                                netTimeManager.realNetTime += 10;
                            }
                            sleepInterval = 10000;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logError("real get net time failed!");
                if (++nLoop >= timeurl.length)
                    nLoop = 0;
                if (0 != netTimeManager.realNetTime) {
                    netTimeManager.realNetTime += 10;
                }
                sleepInterval = 10000;
            } finally {
                if (con != null)
                    con.disconnect();
            }
            try {
                // An interrupt only prints a trace; exiting is checked once per pass, so shutdown
                // can lag by up to ten seconds.
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
