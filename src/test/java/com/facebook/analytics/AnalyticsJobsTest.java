/*
 * Checks that MJSDK's analytics calls reach Firebase, AppsFlyer, the Facebook logger and
 * ThinkingData only while their switches allow. Setup empties each SDK's recorded events and sets
 * the switches to a fixed state: setFiIS(false), setIsFIES(false), OooO0OO = -1, setOTjAfEt(true)
 * and every MJSDK use flag on. Only then does it run initSDK with call type 3. Tests that wait on
 * retries drive the main looper's clock with advance, which idles it in 100 ms steps and sleeps
 * briefly between them so the SDK's own threads can run.
 */
package com.facebook.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.appsflyer.AppsFlyerLib;
import com.calratec.sdk.base.MJSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solbevio.FCMMessage.FcmMessagService;

import host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** MJSDK's analytics calls: each event reaches its SDK (the stand-ins keep them) under the flags e_2 checks. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private Host host;
    private FirebaseAnalytics firebase;
    private ThinkingAnalyticsSDK thinkingData;

    @Before
    public void start() throws Throwable {
        host = new Host();
        // The recorded lists live on shared instances and persist between tests, so each is
        // emptied before initSDK.
        firebase = FirebaseAnalytics.getInstance(host.activity);
        firebase.events.clear();
        firebase.userProperties.clear();
        AppsFlyerLib.getInstance().events.clear();
        AppEventsLogger.events.clear();
        thinkingData = ThinkingAnalyticsSDK.sharedInstance(host.activity, "tga-1");
        thinkingData.userOperations.clear();
        f_2.getInstance().setFiIS(false);
        e_2.setIsFIES(false);
        e_2.getInstance().OooO0OO = -1;
        e_2.getInstance().setOTjAfEt(true);
        MJSDK.setIsUseFiA(true);
        MJSDK.setIsUseF(true);
        MJSDK.setIsUseTG(true);
        host.setUnityListener();
        host.run(M + "initSDK(activity, 3, \"tga-1\", \"mj-1\")");
    }

    @After
    public void stop() throws Throwable {
        host.run(M + "MJSDKOnAppExit()");
    }

    /** Runs the clock on by the given time, letting the SDK's threads run between steps. */
    private void advance(long millis) throws InterruptedException {
        // Runs whole 100 ms steps and rounds up: advance(2500) runs 25 steps, and advance(250)
        // runs 3 (t = 0, 100, 200).
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets background threads post their work before the next idle
            // step.
            Thread.sleep(3);
        }
    }

    /**
     * Keeps each Pair's first element, the event or operation name, in recorded order.
     */
    private List<String> names(List<? extends Pair<String, ?>> events) {
        return events.stream().map(e -> e.first).collect(Collectors.toList());
    }

    @Test
    public void firebaseEventsWaitUntilFirebaseIsOnThenArriveWithTypedProperties() throws Throwable {
        host.run(M + "fiE(\"level_start\")");
        // The JSON values keep their types: 3 is read back as a long, 1.5 as a double and "hard"
        // as a string.
        host.run(M + "fiEV(\"level_end\", \"{\\\"level\\\":3,\\\"score\\\":1.5,\\\"mode\\\":\\\"hard\\\"}\")");
        host.run(M + "fiSUP(\"vip\", \"gold\")");
        // An empty event name and an empty property value are dropped; neither shows up in the
        // events or user properties checked below.
        host.run(M + "fiE(\"\")");
        host.run(M + "fiSUP(\"rank\", \"\")");
        host.waitFor(100);
        assertTrue(firebase.events.isEmpty());

        // f_2 turns Firebase on some seconds after the start; each event is tried again every 2 s until then
        for (int i = 0; i < 150 && firebase.events.size() < 2; i++) {
            advance(100);
        }
        // The loop above advances at most 150 × 100 ms (15 s) until two events arrive; this extra
        // step gives a late third event time to show.
        advance(100);
        assertEquals(List.of("level_start", "level_end"), names(firebase.events));
        Bundle end = firebase.events.get(1).second;
        assertEquals(3L, end.getLong("level"));
        assertEquals(1.5, end.getDouble("score"), 0);
        assertEquals("hard", end.getString("mode"));
        assertEquals(java.util.Map.of("vip", "gold"), firebase.userProperties);
    }

    @Test
    public void eachSdkTakesEventsOnlyUnderItsFlag() throws Throwable {
        // With setFiIS(true) and setIsFIES(true), only the MJSDK use flags and setOTjAfEt(false)
        // keep each SDK silent for the 2.5 s.
        f_2.getInstance().setFiIS(true);
        e_2.setIsFIES(true);
        MJSDK.setIsUseFiA(false);
        MJSDK.setIsUseF(false);
        e_2.getInstance().setOTjAfEt(false);
        host.run(M + "fiE(\"level_start\")");
        host.run(M + "fiSUP(\"vip\", \"gold\")");
        host.run(M + "fE(\"tutorial_done\")");
        host.run(M + "tjE(\"level_up\")");
        advance(2500);
        assertTrue(firebase.events.isEmpty());
        assertTrue(firebase.userProperties.isEmpty());
        assertTrue(AppEventsLogger.events.isEmpty());
        assertTrue(AppsFlyerLib.getInstance().events.isEmpty());

        // Switching on only the Firebase use flag and setOTjAfEt lets Firebase and AppsFlyer
        // events through, while Facebook stays off.
        MJSDK.setIsUseFiA(true);
        e_2.getInstance().setOTjAfEt(true);
        host.run(M + "fiE(\"level_start\")");
        host.run(M + "tjE(\"level_up\")");
        // Only the event name is checked; the value 1500000 is not.
        host.run(M + "tjEWV(\"ad_revenue\", 1500000)");
        host.waitFor(100);
        assertEquals(List.of("level_start"), names(firebase.events));
        // Tenjin is off (getIsUseT() answers false); AppsFlyer takes the events
        assertEquals(List.of("level_up", "ad_revenue"), names(AppsFlyerLib.getInstance().events));
    }

    @Test
    public void facebookEventsWaitForItsSdkThenCarryTheirValue() throws Throwable {
        host.run(M + "fE(\"tutorial_done\")");
        // The value 2.5 travels as valueToSum in the event's bundle.
        host.run(M + "fEnWVe(\"spent\", 2.5)");
        host.run(M + "fE(\"\")");
        // Until setIsFIES(true), the events are held rather than dropped; they arrive in call
        // order once it is set and the clock moves on.
        advance(2500);
        assertTrue(AppEventsLogger.events.isEmpty());

        // the SDK's start is reported by the native library; nothing in Java reports it
        e_2.setIsFIES(true);
        advance(2500);
        assertEquals(List.of("tutorial_done", "spent"), names(AppEventsLogger.events));
        assertEquals(2.5, AppEventsLogger.events.get(1).second.getDouble("valueToSum"), 0);
    }

    @Test
    public void thinkingDataTakesTheAccountAndUserProperties() throws Throwable {
        // Login sets the account id and stTGDID sets the distinct id; logout then clears the
        // account id to null.
        host.run(M + "lgiMjTG(\"user-7\")");
        host.run(M + "stTGDID(\"device-7\")");
        host.waitFor(100);
        assertEquals("user-7", thinkingData.accountId);
        assertEquals("device-7", thinkingData.getDistinctId());
        host.run(M + "lgoMjTG()");
        host.waitFor(100);
        assertNull(thinkingData.accountId);

        // without the native library the properties go; a set-once property goes once; bad JSON is dropped
        thinkingData.userOperations.clear();
        // Expected in call order: a set, an add and one set-once, then user_delete as the only
        // further operation; the second set-once and the "not json" call add nothing.
        host.run(M + "setTGUP(\"{\\\"coins\\\":120}\")");
        host.run(M + "addTGUP(\"{\\\"games\\\":1}\")");
        host.run(M + "setTGUPO(\"{\\\"first_level\\\":1}\")");
        host.run(M + "setTGUPO(\"{\\\"first_level\\\":2}\")");
        host.run(M + "setTGUP(\"not json\")");
        host.run(M + "setTGUP(\"\")");
        host.waitFor(100);
        assertEquals(List.of("user_set", "user_add", "user_setOnce", "user_delete"),
                names(thinkingData.userOperations));
        assertEquals(120, thinkingData.userOperations.get(0).second.getInt("coins"));
        // Index 2 is the set-once entry, and it keeps the first value, 1.
        assertEquals(1, thinkingData.userOperations.get(2).second.getInt("first_level"));
    }

    @Test
    public void aPermissionResultAndANewPushTokenReachTheirSdks() throws Throwable {
        // Request code 1 for CAMERA with result 0, which is PackageManager.PERMISSION_GRANTED.
        host.run(M + "oMJRPR(1, [\"android.permission.CAMERA\"], [0])");
        // MyPlugin's property names are hidden (""): one user property of one permission's state
        List<Pair<String, JSONObject>> operations =
                ThinkingAnalyticsSDK.sharedInstance(host.activity, "YOUR_APP_KEY").userOperations;
        // This operation is recorded on the instance keyed "YOUR_APP_KEY", not on the "tga-1" one
        // from setup; the check looks at its newest entry.
        assertEquals("user_set", operations.get(operations.size() - 1).first);
        assertEquals(1, operations.get(operations.size() - 1).second.getJSONArray("").length());

        // Robolectric builds and creates the messaging service, so onNewToken runs as the system
        // would call it, and the token becomes AppsFlyer's uninstall token.
        FcmMessagService service = Robolectric.buildService(FcmMessagService.class).create().get();
        service.onNewToken("token-1");
        assertEquals("token-1", AppsFlyerLib.getInstance().uninstallToken);
    }

    @Test
    public void anIntentOpenedFromANotificationIsReported() throws Throwable {
        host.run("plain = new android.content.Intent()");
        // An intent without extras sends no Firebase event.
        host.run(M + "MJSDKOnNewIntent(plain)");
        assertTrue(firebase.events.isEmpty());
        // The extras' keys and values are hidden (""): an intent with them passes every check
        Intent opened = new Intent().putExtra("", "");
        // Called directly rather than through Host; exactly one Firebase event is recorded.
        MJSDK.MJSDKOnNewIntent(opened);
        assertEquals(1, firebase.events.size());
    }
}
