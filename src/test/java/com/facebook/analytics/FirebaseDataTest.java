/*
 * Exercises MJSDK's score table, infobox and remote config calls by handing Host text expressions
 * and reading what reaches UnityPlayer.messages. Before each test, start pairs callback numbers
 * 55, 56 and 62 to 64 with the Db object and its method names, turns on both database flags,
 * initializes the SDK and runs MJLgFb. After each test, stop exits the SDK and clears the flags
 * again. Each test seeds the database directly, runs one call at a time through call() and checks
 * the "method payload" strings that come back.
 */
package com.facebook.analytics;

import static org.junit.Assert.assertEquals;

import com.calratec.sdk.base.MJSDK;
import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.player.UnityPlayer;

import host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Scores, the infobox and remote config through MJSDK (f_2 and the Realtime Database and Remote Config stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class FirebaseDataTest {
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private Host host;

    @Before
    public void start() throws Throwable {
        host = new Host();
        host.setUnityListener();
        // Each sbUCBFns pairs a callback number with the Db object and a method name; the
        // assertions below look for these method names, so these pairings decide what call()
        // returns.
        host.run(M + "sbUCBFns(55, \"Db\", \"OnScores\")");
        host.run(M + "sbUCBFns(56, \"Db\", \"OnScoresFailed\")");
        host.run(M + "sbUCBFns(62, \"Db\", \"OnNeedUpdate\")");
        host.run(M + "sbUCBFns(63, \"Db\", \"OnUpdate\")");
        host.run(M + "sbUCBFns(64, \"Db\", \"OnUpdateFailed\")");
        // Both flags are set before initSDK runs; the tests later switch each one off in the
        // middle to check the failure answers.
        host.run(M + "setIsUseFiDB(true)");
        host.run(M + "setIsUseFiDBI(true)");
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        host.run(M + "MJLgFb()");
        // The 300 ms wait gives the work started by initSDK and MJLgFb time to run before any test
        // begins.
        host.waitFor(300);
    }

    @After
    public void stop() throws Throwable {
        host.run(M + "MJSDKOnAppExit()");
        // The flags are reset through MJSDK's static setters, so a test that left them on, or that
        // switched them off, does not decide the next test's start.
        MJSDK.setIsUseFiDB(false);
        MJSDK.setIsUseFiDBI(false);
    }

    /**
     * The message list is cleared first, so only answers to this one call are gathered, each as
     * "method payload", for example "OnScores {...}".
     */
    private List<String> call(String call) throws Throwable {
        UnityPlayer.messages.clear();
        host.run(M + call);
        host.waitFor(300);
        List<String> answers = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            answers.add(message[1] + " " + message[2]);
        }
        return answers;
    }

    @Test
    public void aSubmittedScoreIsReadBackWithTheTable() throws Throwable {
        // The player's own key is read before submitting, because it is the row name the table
        // answer uses for this player.
        String key = (String) host.run(M + "gtFiRkI()");
        call("smFiS(\"weekly\", 120)");
        // Two submissions, 120 and then 150; the read below finds 150, the later value, in the
        // player's row.
        call("smFiS(\"weekly\", 150)");
        // A second player's row is written straight into the database under weekly/other, so the
        // table holds two rows.
        FirebaseDatabase.getInstance().getReference("weekly").child("other").setValue(Map.of("", 90L));
        host.waitFor(50);
        List<String> answers = call("gtFiS(\"weekly\")");
        // The whole table arrives in a single OnScores message, not as one message per row.
        assertEquals(1, answers.size());
        // each player's entry as JSON; its name and score keys are hidden (""), so the score replaced the name
        JSONObject table = new JSONObject(answers.get(0).substring("OnScores ".length()));
        assertEquals(150, table.getJSONObject(key).getInt(""));
        assertEquals(90, table.getJSONObject("other").getInt(""));

        // With the database flag off, the same read answers OnScoresFailed with an empty payload.
        MJSDK.setIsUseFiDB(false);
        assertEquals(List.of("OnScoresFailed "), call("gtFiS(\"weekly\")"));
    }

    @Test
    public void theInfoboxIsNeededWhenItsVersionIsAboveTheAppsAndReadsItsEntries() throws Throwable {
        // the version and entries are published at the name (+ the suffix), the path's other parts being hidden
        FirebaseDatabase.getInstance().getReference("news").setValue(3L);
        FirebaseDatabase.getInstance().getReference("newsen").setValue(Map.of("title", "Summer", "days", 7L));
        host.waitFor(50);
        // The published version 3 is above the app's, so the check answers 1.
        assertEquals(List.of("OnNeedUpdate 1"), call("gtFiIbV(\"news\")"));
        // gIbVe answers the version that the last check read.
        assertEquals(3, host.run(M + "gIbVe()"));
        // The entries under news plus the suffix en come back together as one JSON object in
        // OnUpdate.
        assertEquals(List.of("OnUpdate {\"days\":7,\"title\":\"Summer\"}"), call("gtFiIbU(\"news\", \"en\")"));

        // Version 0 is not above the app's, so the next check answers 0.
        FirebaseDatabase.getInstance().getReference("news").setValue(0L);
        host.waitFor(50);
        assertEquals(List.of("OnNeedUpdate 0"), call("gtFiIbV(\"news\")"));

        MJSDK.setIsUseFiDBI(false);
        // With the infobox flag off, the version check still answers 0 rather than failing, while
        // the entries read answers OnUpdateFailed.
        assertEquals(List.of("OnNeedUpdate 0"), call("gtFiIbV(\"news\")"));
        assertEquals(List.of("OnUpdateFailed "), call("gtFiIbU(\"news\", \"en\")"));
    }

    @Test
    public void remoteConfigAnswersItsValuesOnceFetched() throws Throwable {
        // assertEquals compares boxed objects here, so the call must return a Short; an Integer 1
        // would fail.
        assertEquals((short) 1, host.run("com.facebook.analytics.f_2.getFFiT()"));
        // the stand-in has no server values: each key answers its default
        assertEquals("", host.run(M + "getFiCS(\"level_cap\")"));
        // The default must come back as a Long, because the expected value is 0L.
        assertEquals(0L, host.run(M + "getFiCL(\"level_cap\")"));
    }
}
