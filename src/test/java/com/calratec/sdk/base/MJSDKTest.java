/*
 * Drives MJSDK the way Unity does, through Host, which evaluates each call string, and checks what
 * reaches UnityPlayer.messages, the log, KeyValueStore and the default preferences. Each test
 * starts a fresh Host with the Unity listener set and ends with MJSDKOnAppExit(). A result reaches
 * the game only after sbUCBFns has registered an object and method under its numeric id. Each
 * message is read as an array of object, method and payload.
 */
package com.calratec.sdk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calratec.sdk.utils.KeyValueStore;
import com.unity3d.player.UnityPlayer;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK start and MJSDK's own small jobs, through the calls Unity makes. */
@RunWith(RobolectricTestRunner.class)
public class MJSDKTest {
    /**
     * Prefix that turns a short call such as initSDK(activity) into the fully qualified static
     * call that Host.run evaluates.
     */
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private Host host;

    @Before
    public void start() throws Throwable {
        host = new Host();
        host.setUnityListener();
    }

    @After
    public void end() throws Throwable {
        host.run(M + "MJSDKOnAppExit()");
    }

    /**
     * Answers the newest message as object, method and payload, or null when the list is empty.
     */
    private String[] lastMessage() {
        return UnityPlayer.messages.isEmpty() ? null : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void initReadsTheAppsResourcesAndAResultReachesTheRegisteredMethod() throws Throwable {
        // Id 75 is registered before initSDK, and the later MJLgGg result arrives under it with an
        // empty payload.
        host.run(M + "sbUCBFns(75, \"Game\", \"OnGoogleLogin\")");
        host.run(M + "initSDK(activity)");
        // The one-argument initSDK sets the Unity call type itself.
        assertEquals(Config.CALLTYPE_CALLBYUNITY, MJSDK.callType);
        assertTrue(KeyValueStore.getInstance().ready);

        host.run(M + "MJLgGg()");
        // The result is posted, so the main looper has to run before the message appears.
        host.waitFor(300);
        assertArrayEquals(new String[]{"Game", "OnGoogleLogin", ""}, lastMessage());
    }

    @Test
    public void anUnregisteredCallbackIsOnlyLoggedAndTheFirstRegistrationWins() throws Throwable {
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        // Clearing the log here keeps initSDK's own output out of the error check below.
        ShadowLog.clear();
        host.run(M + "MJLgGg()");
        host.waitFor(300);
        assertNull(lastMessage());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR));

        host.run(M + "sbUCBFns(75, \"Game\", \"OnGoogleLogin\")");
        // Two registrations for id 75, yet the message still goes to Game.OnGoogleLogin, so the
        // second one has no effect.
        host.run(M + "sbUCBFns(75, \"Other\", \"OnLogin\")");
        host.run(M + "MJLgGg()");
        host.waitFor(300);
        assertArrayEquals(new String[]{"Game", "OnGoogleLogin", ""}, lastMessage());
    }

    @Test
    public void theNewIntentCallbackWaitsUntilTheGameRegistersIt() throws Throwable {
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        host.run("intent = new android.content.Intent()");
        host.run(M + "MJSDKOnNewIntent(intent)");
        // After 2.5 s with id 86 unregistered, nothing has been sent; the intent result is held,
        // and it arrives exactly once within 1.5 s of registering.
        host.waitFor(2500);
        assertNull(lastMessage());

        host.run(M + "sbUCBFns(86, \"Game\", \"OnNewIntent\")");
        host.waitFor(1500);
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals("OnNewIntent", lastMessage()[1]);
    }

    @Test
    public void eachThreadHelperRunsItsRunnableOnTheThreadItNames() throws Throwable {
        Map<String, Thread> ran = new ConcurrentHashMap<>();
        MJSDK.EoMtd(() -> ran.put("main", Thread.currentThread()));
        MJSDK.EwLopTd(() -> ran.put("worker", Thread.currentThread()));
        MJSDK.EwAsTk(() -> ran.put("async", Thread.currentThread()));
        MJSDK.EwTdPl(() -> ran.put("pool", Thread.currentThread()));
        // Polls at most 100 times 20 ms (2 s), stopping early once all four runnables have
        // recorded their threads.
        for (int i = 0; i < 100 && ran.size() < 4; i++) {
            host.waitFor(20);
        }
        assertEquals(Looper.getMainLooper().getThread(), ran.get("main"));
        assertNotEquals(Looper.getMainLooper().getThread(), ran.get("worker"));
        // EwAsTk runs on the same worker thread as EwLopTd, while EwTdPl uses a different thread
        // from both that one and main.
        assertEquals(ran.get("worker"), ran.get("async"));
        assertNotEquals(Looper.getMainLooper().getThread(), ran.get("pool"));
        assertNotEquals(ran.get("worker"), ran.get("pool"));
    }

    @Test
    public void wipingLocalDataEmptiesEveryStoreAndTheDefaultPreferences() throws Throwable {
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        KeyValueStore store = KeyValueStore.getInstance();
        store.putString("game", "level", "7");
        // commit() writes synchronously, so the entry is in place before the wipe.
        PreferenceManager.getDefaultSharedPreferences(host.activity).edit().putString("name", "Ada").commit();

        host.run(M + "crAlDt()");
        assertEquals("none", store.getString("game", "level", "none"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.activity).getAll().isEmpty());
    }
}
