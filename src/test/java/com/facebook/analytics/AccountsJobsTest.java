/*
 * Checks MJSDK's Facebook and Play Games account calls end to end, comparing the messages each
 * call sends to the game. Setup registers ten callback ids to Game.On<id> and runs initSDK with
 * call type 3. The run helper notes the message count, makes the call, idles the main thread 150
 * ms and returns only the new messages as "method:payload", so each assertion sees one call's
 * results. Teardown logs out of both services, exits and puts the static MJSDK.callType back to 3,
 * which resultsGoToTheBridgeOfTheCallType changes.
 */
package com.facebook.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import com.calratec.sdk.base.CallBackInterfaceForJS;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.VideoActivity;
import com.facebook.AccessToken;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.unity3d.player.UnityPlayer;

import host.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import playgames.PlayGamesManager;

/** Accounts through MJSDK (h_2): Facebook, Google Play Games and its scores; how results reach the game. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private Host host;

    @Before
    public void start() throws Throwable {
        host = new Host();
        host.setUnityListener();
        // Each id's result reaches Game.On<id>; for example, id 69 arrives as method "On69".
        int[] ids = {23, 24, 25, 26, 27, 29, 69, 71, 72, 75};
        for (int id : ids) {
            host.run(M + "sbUCBFns(" + id + ", \"Game\", \"On" + id + "\")");
        }
        host.run(M + "initSDK(activity, 3, \"tga-1\", \"mj-1\")");
    }

    @After
    public void stop() throws Throwable {
        host.run(M + "MJLtFb()");
        host.run(M + "MJLtGg()");
        host.run(M + "MJSDKOnAppExit()");
        MJSDK.callType = 3;
    }

    /** Runs a call and the main thread, and answers the messages the game got meanwhile, as "method:payload". */
    private List<String> run(String call) throws Throwable {
        // Taking the size first leaves out earlier messages, such as those sent during setup.
        int before = UnityPlayer.messages.size();
        host.run(M + call);
        host.waitFor(150);
        return messagesSince(before);
    }

    private static List<String> messagesSince(int first) {
        List<String> got = new ArrayList<>();
        // Reads from first to the current size: with 2 old messages and 1 new, only index 2 is
        // read; message[1] is the method and message[2] the payload.
        for (String[] message : UnityPlayer.messages.subList(first, UnityPlayer.messages.size())) {
            got.add(message[1] + ":" + message[2]);
        }
        return got;
    }

    @Test
    public void facebookAnswersWithTheLoggedInUserUntilLogout() throws Throwable {
        // A successful login answers On23 with an empty payload, after which the user id must
        // match the current access token.
        assertEquals(List.of("On23:"), run("MJLgFb()"));
        String userId = AccessToken.getCurrentAccessToken().getUserId();
        assertEquals(userId, host.run(M + "gFbUId()"));
        assertEquals(1, host.run(M + "iFAlL()"));
        // The login is also saved as JSON under userinfo_local and facebookloginifno, read back
        // through c_2, with the same user id and loginstate true.
        JSONObject saved = new JSONObject(c_2.getSPS("userinfo_local", "facebookloginifno"));
        assertEquals(userId, saved.getString("userid"));
        assertTrue(saved.getBoolean("loginstate"));
        assertEquals(List.of("On25:"), run("MJSFB(\"https://example.org/game\")"));
        assertEquals(List.of("On27:"), run("MJIvFb(\"Come and play\", \"Invite\")"));
        // While logged in, the friends list answers On71 with an empty data array.
        assertEquals(List.of("On71:{\"data\":[]}"), run("gFBUGFd()"));

        run("MJLtFb()");
        assertEquals("", host.run(M + "gFbUId()"));
        assertEquals(0, host.run(M + "iFAlL()"));
        // After logout, the same calls switch to their other ids: On72 instead of On71, and On26
        // instead of On25.
        assertEquals(List.of("On72:"), run("gFBUGFd()"));
        assertEquals(List.of("On26:"), run("MJSFB(\"https://example.org/game\")"));
    }

    @Test
    public void playGamesKeepsTheSignedInPlayersScoresAndAchievements() throws Throwable {
        assertEquals(List.of("On75:"), run("MJLgGg()"));
        assertEquals(1, host.run(M + "iGgAlL()"));
        assertTrue(((String) host.run(M + "gGgUNa()")).startsWith("Player "));
        assertTrue(((String) host.run(M + "gGgUId()")).startsWith("gc_"));
        // Two submits to board-1, and only the higher score, 120, is listed later.
        run("sbScTC(120, \"board-1\")");
        run("sbScTC(90, \"board-1\")");
        run("rtAm(\"first-win\")");
        run("rtAmI(\"hundred-wins\", 3)");
        run("rtAmI(\"hundred-wins\", 2)");
        // A plain unlock records Integer.MAX_VALUE steps, while increments add up: 3 + 2 = 5.
        assertEquals(Integer.MAX_VALUE, (int) AchievementsClient.steps.get("first-win"));
        assertEquals(5, (int) AchievementsClient.steps.get("hundred-wins"));

        String name = (String) host.run(M + "gGgUNa()");
        String top = "[{\"score\":120,\"name\":\"" + name + "\",\"rank\":1}]";
        // The payload is "1" followed by the list; top and player-centred scores give the same
        // one-entry list, and gPySc gives the single object with the brackets cut off (substring 1
        // to length - 1).
        assertEquals(List.of("On69:1" + top), run("gGCTSc(\"board-1\")"));
        assertEquals(List.of("On69:1" + top), run("gGCPCSc(\"board-1\")"));
        assertEquals(List.of("On69:1" + top.substring(1, top.length() - 1)), run("gPySc(\"board-1\")"));
        run("shLb(\"board-1\")");
        // The leaderboard is shown by starting an activity for result.
        assertNotNull(shadowOf(host.activity).getNextStartedActivityForResult());

        // signed out: loads fail, scores and achievements are dropped
        run("MJLtGg()");
        // Once signed out, loads answer "0" with no list, and an unlock records no steps.
        assertEquals(0, host.run(M + "iGgAlL()"));
        assertEquals(List.of("On69:0"), run("gGCTSc(\"board-1\")"));
        assertEquals(List.of("On69:0"), run("gPySc(\"board-1\")"));
        run("rtAm(\"second-win\")");
        assertFalse(AchievementsClient.steps.containsKey("second-win"));
    }

    @Test
    public void aSubmitThatAsksForSignInStartsItAgainAndIsNotRepeated() throws Throwable {
        run("MJLgGg()");
        // the session ends on Play Games' side while the game still counts itself signed in
        PlayGames.signOut();
        // The first submit meets the ended session, starts sign-in again and is not retried; the
        // second one lands, so the board lists one entry, 60.
        run("sbScTC(50, \"board-2\")");
        run("sbScTC(60, \"board-2\")");
        List<String> scores = run("gGCTSc(\"board-2\")");
        assertEquals(1, scores.size());
        // Strips the "On69:1" prefix so the rest parses as a JSON array.
        JSONArray list = new JSONArray(scores.get(0).substring("On69:1".length()));
        assertEquals(1, list.length());
        assertEquals(60, list.getJSONObject(0).getInt("score"));
    }

    @Test
    public void resultsGoToTheBridgeOfTheCallType() throws Throwable {
        // With call type 3 (Unity), scores go to On69 and the video-close notice to On29, in the
        // order they were delivered.
        PlayGamesManager.deliverScores(1, "[]");
        VideoActivity.notifyCloseCallback();
        host.waitFor(100);
        assertEquals(List.of("On69:1[]", "On29:"), messagesSince(0));

        // Cocos: its bridge is native and answers nothing; no error
        MJSDK.callType = 2;
        // Messages and log are emptied so that only the Cocos-type calls are checked.
        UnityPlayer.messages.clear();
        ShadowLog.clear();
        PlayGamesManager.deliverScores(1, "[]");
        VideoActivity.notifyCloseCallback();
        run("MJLgFb()");
        assertTrue(UnityPlayer.messages.isEmpty());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.type == Log.ERROR));

        // JS: the scores' callback name is registered under a hidden key, so the lookup by name finds none
        MJSDK.callType = 4;
        // A dynamic proxy records, by name, each method called on the JS callback interface.
        List<String> jsCalls = new CopyOnWriteArrayList<>();
        MJSDK.setJSListener((CallBackInterfaceForJS) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CallBackInterfaceForJS.class}, (proxy, method, args) -> jsCalls.add(method.getName())));
        MJSDK.setGetGameCenterScoresForJS("onScores");
        PlayGamesManager.deliverScores(1, "[]");
        host.waitFor(100);
        assertTrue(jsCalls.isEmpty());
        // The missing callback shows up only as a log line naming onGetGameCenterScores.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("not regist onGetGameCenterScores")));

        // no bridge for any other type: only logged
        MJSDK.callType = 0;
        // With type 0, the Facebook login result and the scores give one error each, hence the
        // count of 2.
        ShadowLog.clear();
        run("MJLgFb()");
        PlayGamesManager.deliverScores(1, "[]");
        host.waitFor(100);
        assertTrue(UnityPlayer.messages.isEmpty());
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.type == Log.ERROR).count());
    }
}
