/*
 * Checks the runtime jobs reachable through MJSDK: toast, clipboard, vibration, link and mail
 * intents, and the files path. It also covers pause, resume, exit and restart of the ANR watchdog
 * thread, the network clock against a local HTTP server, ANR counts sent to analytics, the exit
 * service and local video. Before each test, start sets up a Host and a Unity listener and
 * initializes the SDK with two ids; after each test, stop exits the SDK. Most tests run MJSDK
 * calls as text through host.run and read the results from Robolectric shadows.
 */
package com.facebook.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;

import anrerror.AnrException;

import app.sync.NetTimeSyncThread;
import app.sync.NetTimeSyncThread2;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.ExitAppService;
import com.calratec.sdk.other.VideoActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solbevio.privacywebtools.WebViewTools;
import com.unity3d.player.UnityPlayer;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** The runtime hub's jobs (h_2): start and life, utilities, server time, ANR reports, exit, local video. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeJobsTest {
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private Host host;

    @Before
    public void start() throws Throwable {
        host = new Host();
        host.setUnityListener();
        host.run(M + "initSDK(activity, 3, \"tga-1\", \"mj-1\")");
    }

    @After
    public void stop() throws Throwable {
        host.run(M + "MJSDKOnAppExit()");
    }

    @Test
    public void eachUtilityDoesWhatItsNameSays() throws Throwable {
        host.run(M + "MJTt(\"Hello\")");
        host.run(M + "cpTCbd(\"copied text\")");
        host.run(M + "MJVba(200)");
        // The single wait comes after all three calls and before all three checks.
        host.waitFor(100);
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The 200 ms asked for reaches the vibrator unchanged.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        host.run(M + "MJOnU(\"https://example.org/privacy\")");
        Intent link = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/privacy", link.getDataString());
        host.run(M + "mlWA(\"support@example.org\", \"Help\", \"It crashed\", \"\")");
        // The mail intent is wrapped: the started activity carries the ACTION_SEND intent in its
        // EXTRA_INTENT extra.
        Intent mail = shadowOf(host.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("It crashed", mail.getStringExtra(Intent.EXTRA_TEXT));
        // GInPth answers the activity's files directory as a string.
        assertEquals(host.activity.getFilesDir().toString(), host.run(M + "GInPth()"));
    }

    @Test
    public void theLifeOfTheActivityReachesTheHubAndAStartAfterAnExitRunsAgain() throws Throwable {
        h_2 hub = h_2.getInstance();
        // The watchdog thread was started by initSDK in start.
        assertTrue(hub.anrWatchDog.isAlive());
        host.run(M + "MJSDKOnPause()");
        assertFalse(h_2.iApFendMx());
        host.run(M + "MJSDKOnResume()");
        assertTrue(h_2.iApFendMx());
        // the clock counted on while paused: the next pass of the network clock fetches again
        assertTrue(hub.realNetTimeStale);

        host.run(M + "MJSDKOnAppExit()");
        // Waits up to 1 s for the watchdog to end after the exit.
        hub.anrWatchDog.join(1000);
        assertFalse(hub.anrWatchDog.isAlive());
        // A second initSDK clears exiting and puts a running thread back in the same anrWatchDog
        // field.
        host.run(M + "initSDK(activity, 3, \"tga-1\", \"mj-1\")");
        assertFalse(hub.exiting);
        assertTrue(hub.anrWatchDog.isAlive());
    }

    /**
     * Polls up to 300 times at 10 ms each, so about 3 s, and returns quietly on timeout; the
     * assertions after each call are what fail.
     */
    private static void awaitThat(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void serverTimeIsTheServersDateCountedOnEachSecondAndFetchedAgainWhenStale() throws Throwable {
        // 1700000000000 ms, which the SDK answers as 1700000000 s.
        AtomicLong date = new AtomicLong(1700000000000L);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 picks a free port on loopback, with a backlog of 5.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread timeServer = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request headers up to the blank line before counting the request
                    // and answering.
                    while (!in.readLine().isEmpty()) {
                        continue;
                    }
                    requests.incrementAndGet();
                    // Answers 204 with a Date header in RFC 1123 form at UTC; Connection: close
                    // makes each fetch a new connection, so each accept counts one request.
                    socket.getOutputStream().write(("HTTP/1.1 204 No Content\r\nDate: "
                            + DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(date.get()).atZone(ZoneOffset.UTC))
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        timeServer.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/";
        // The time servers' addresses are hidden (""), so the SDK's own threads get nothing: they are given one here.
        new NetTimeSyncThread2(h_2.getInstance(), "", url).run();
        assertEquals(1700000000L, host.run(M + "getNtUTS()"));

        // A fresh instance keeps this clock's fields apart from the shared hub.
        h_2 clock = new h_2();
        new NetTimeSyncThread(clock, url, "").start();
        try {
            awaitThat(() -> clock.realNetTime == 1700000000L);
            // then the clock counts on by itself, a second a pass, without asking
            Thread.sleep(1500);
            // Two requests: one from NetTimeSyncThread2 and one from this clock; no further fetch
            // happens during the 1.5 s.
            assertEquals(2, requests.get());
            // 1.5 s of counting moves 1700000000 on by one or two seconds.
            assertTrue(clock.realNetTime >= 1700000001L && clock.realNetTime <= 1700000002L);

            date.set(1800000000000L);
            // The server date is now 1800000000000, and onResume makes the next pass fetch, so the
            // count of requests becomes 3.
            clock.onResume();
            awaitThat(() -> clock.realNetTime >= 1800000000L);
            assertEquals(3, requests.get());

            // a failed fetch counts 10 s on, the time the clock then waits before trying again
            server.close();
            long known = clock.realNetTime;
            clock.onResume();
            awaitThat(() -> clock.realNetTime >= known + 10);
            // known+10 comes from the failed fetch; one more second is allowed for a pass that may
            // count on during the wait.
            assertTrue(clock.realNetTime <= known + 11);
        } finally {
            // These run in finally, so the clock's flag is set and the port is closed even when an
            // assertion fails.
            clock.exiting = true;
            server.close();
        }
    }

    @Test
    public void anAnrIsCountedAndReportedUntilTheAppLeaves() throws Throwable {
        f_2.getInstance().setFiIS(true);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(host.activity);
        ThinkingAnalyticsSDK thinkingData = ThinkingAnalyticsSDK.sharedInstance(host.activity, "tga-1");
        // Operations recorded during start are cleared, so get(1) below reads the second operation
        // recorded by this test.
        thinkingData.userOperations.clear();
        // Two reports, of 4000 ms and 8000 ms, give a count of 2: the Firebase user property holds
        // "2" as a string, and ThinkingData gets tga_anrCount 2.
        h_2.getInstance().anrWatchDog.listener.onAnr(AnrException.withTag(4000, ""));
        h_2.getInstance().anrWatchDog.listener.onAnr(AnrException.withTag(8000, ""));
        host.waitFor(100);
        assertEquals("2", firebase.userProperties.get("mt_anrusr"));
        assertEquals(2, thinkingData.userOperations.get(1).second.getInt("tga_anrCount"));

        host.run(M + "MJSDKOnAppExit()");
        h_2.getInstance().anrWatchDog.listener.onAnr(AnrException.withTag(4000, ""));
        host.waitFor(100);
        // After the exit a third report is not counted, so the property stays "2".
        assertEquals("2", firebase.userProperties.get("mt_anrusr"));
    }

    @Test
    public void exitAppServiceToastsThenEndsTheApp() throws Throwable {
        Intent intent = new Intent(host.activity, ExitAppService.class);
        // Creates the service and delivers one start command, with flags 0 and startId 1.
        Robolectric.buildService(ExitAppService.class, intent).create().startCommand(0, 1);
        // its text is hidden ("")
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // The activity is not finishing right after the toast; the loop then moves the main looper
        // on 100 ms at a time, with short real sleeps, until it is finishing or about 10 s of
        // looper time has passed.
        assertFalse(host.activity.isFinishing());
        for (int i = 0; i < 100 && !host.activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(host.activity.isFinishing());
        // ShadowProcess records that the app's own process was killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aLocalVideoIsPreparedShownAndClosed() throws Throwable {
        // Registers the path with a 1000 ms duration and no preparation delay, so the player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/intro.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        host.run(M + "swLV()");
        // Before any video is prepared, swLV starts no activity.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.run(M + "itLlV(\"/sdcard/intro.mp4\", 640, 360)");
        host.waitFor(50);
        // iScLV answers 1 once itLlV has prepared the video.
        assertEquals(1, host.run(M + "iScLV()"));

        host.run(M + "swLV()");
        Intent shown = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), shown.getComponent().getClassName());
        // Builds VideoActivity from the intent that swLV started; a back press finishes it.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, shown).setup();
        video.get().onBackPressed();
        assertTrue(video.get().isFinishing());
        // The extras share one hidden key, so the close-notifying flag reads false: the player is released
        // and the game is not told (no onLocalVideoCloseListener)
        assertNull(h_2.getInstance().gPr());
        host.waitFor(50);
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void thePrivacyPageStopsAtTheHiddenNameOfUnitysPlayer() {
        // isOpenSate is static and is reset first, so an earlier test's value does not decide this
        // one.
        WebViewTools.isOpenSate = false;
        WebViewTools page = new WebViewTools();
        page.registCallBackGameObjectName("Game");
        assertThrows(NullPointerException.class, () -> page.openPrivacyWeb("https://example.org", "1", "en", ""));
    }
}
