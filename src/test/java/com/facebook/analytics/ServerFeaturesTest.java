/*
 * Checks leaderboard values, active events and redeem codes through MJSDK, against data the tests
 * write straight into the Realtime Database and Firestore. Before each test, start clears the
 * shared active event id, pairs callback numbers 81 to 85 with Game methods and 77 to 80 with
 * Board methods, turns on the database flag and initializes the SDK. call() gathers "method
 * payload" answers, and board() picks the JSON rows out of a board answer.
 */
package com.facebook.analytics;

import static org.junit.Assert.assertEquals;

import com.calratec.sdk.base.MJSDK;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.unity3d.player.UnityPlayer;

import crypto.StringDecryptor;

import host.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Leaderboard values (u_2), active events (ar) and redeem codes (rdm) through MJSDK and the database stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServerFeaturesTest {
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private Host host;

    @Before
    public void start() throws Throwable {
        // Clearing activeId means no event joined in an earlier test carries over, so the event
        // test begins with nothing joined.
        ar.getInstance().activeId = "";
        host = new Host();
        host.setUnityListener();
        String[] methods = {"OnClaim", "OnTimeAndRank", "OnJoin", "OnScore", "OnRedeem"};
        for (int i = 0; i < methods.length; i++) {
            // For example, i = 0 gives 81 mapped to OnClaim, and i = 4 gives 85 mapped to
            // OnRedeem.
            host.run(M + "sbUCBFns(" + (81 + i) + ", \"Game\", \"" + methods[i] + "\")");
        }
        for (int i = 77; i <= 80; i++) {
            // Each method is named after its number, for example On77, which the answer "On77
            // 1{...}" below relies on.
            host.run(M + "sbUCBFns(" + i + ", \"Board\", \"On" + i + "\")");
        }
        host.run(M + "setIsUseFiDB(true)");
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        host.waitFor(300);
    }

    @After
    public void stop() throws Throwable {
        host.run(M + "MJSDKOnAppExit()");
        MJSDK.setIsUseFiDB(false);
    }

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

    /** The rows of a board answer ("1" and the JSON array: the status separator is hidden). */
    private JSONArray board(List<String> answers) throws Exception {
        assertEquals(1, answers.size());
        // The limit of 2 splits only at the first space, so spaces inside the payload are kept.
        String payload = answers.get(0).split(" ", 2)[1];
        assertEquals('1', payload.charAt(0));
        return new JSONArray(payload.substring(1));
    }

    @Test
    public void leaderboardsRankTheUsersScoreAmongOthersAndAnswerHisValues() throws Throwable {
        host.run(M + "MJLgFb()");
        host.waitFor(300);
        // Logs in before reading the player's own key, which is the id the boards use for the
        // player.
        String me = (String) host.run(M + "gtFiRkI()");
        // a friend (his key is made from his Facebook id as on his device) abroad, and a stranger at home
        String country = Locale.getDefault().getCountry();
        // The friend's row key is made from the same Facebook id that is later passed to gMJFLBd.
        String friend = StringDecryptor.decryptIfEnabled("1000000000000099");
        FirebaseDatabase.getInstance().getReference("leaderboard").child(friend)
                .setValue(Map.of("score", 900L, "country", "XX", "values", Map.of("name", "Bo")));
        FirebaseDatabase.getInstance().getReference("leaderboard").child("stranger")
                .setValue(Map.of("score", 100L, "country", country));
        call("sMJLBSs(500)");
        call("sOVs(\"{\\\"name\\\":\\\"Ada\\\",\\\"level\\\":7}\")");
        // Text that is not JSON changes nothing: the read below still answers Ada and level 7.
        call("sOVs(\"not json\")");

        // Of the three keys asked for, only the two that were stored come back; coins is left out.
        assertEquals(List.of("On77 1{\"name\":\"Ada\",\"level\":7}"), call("gOVs([\"name\", \"level\", \"coins\"])"));
        // With a limit of 2 the friend (900) takes rank 1 and the player (500) rank 2, and the
        // stranger (100) is cut; only the requested name value is included.
        JSONArray global = board(call("gMJGLBd([\"name\"], 2)"));
        assertEquals(2, global.length());
        assertEquals(friend, global.getJSONObject(0).getString("id"));
        assertEquals("{\"id\":\"" + me + "\",\"score\":500,\"rank\":2,\"values\":{\"name\":\"Ada\"}}",
                global.getJSONObject(1).toString());
        // The local board keeps only rows from the device's country: the player (500) first, then
        // the stranger (100); the friend in XX is left out.
        JSONArray local = board(call("gMJLLBd([\"name\"], 10)"));
        assertEquals(2, local.length());
        assertEquals(me, local.getJSONObject(0).getString("id"));
        assertEquals("stranger", local.getJSONObject(1).getString("id"));
        // The id 1000000000000077 has no row, so the friends board holds the friend (900, named
        // Bo) and then the player.
        JSONArray friends = board(call("gMJFLBd([\"1000000000000099\", \"1000000000000077\"], 1, [\"name\"])"));
        assertEquals(2, friends.length());
        assertEquals("Bo", friends.getJSONObject(0).getJSONObject("values").getString("name"));
        assertEquals(me, friends.getJSONObject(1).getString("id"));
    }

    @Test
    public void anActiveEventIsJoinedScoredRankedAndItsRewardClaimedOnce() throws Throwable {
        // The event ends at 1700000000, and a rival already holds a score of 80.
        FirebaseFirestore.getInstance().document("active/summer").set(Map.of("end", 1700000000L));
        FirebaseFirestore.getInstance().document("active/summer/players/rival").set(Map.of("score", 80L));
        host.waitFor(50);
        // nothing joined: no event to score in, rank or claim
        assertEquals(List.of("OnTimeAndRank 0"), call("GATAR()"));
        assertEquals(List.of("OnClaim 0"), call("CmRd()"));
        // Only the first nine characters, "OnScore 0", are compared, so whatever follows them is
        // not checked.
        assertEquals("OnScore 0", call("AUdSc(\"summer\", 42)").get(0).substring(0, 9));

        // Joining answers 1 followed by the event id.
        assertEquals(List.of("OnJoin 1summer"), call("JAc(\"summer\")"));
        assertEquals(List.of("OnScore 1{\"score\":42}"), call("AUdSc(\"summer\", 42)"));
        call("AMdPy(\"{\\\"team\\\":\\\"red\\\"}\")");
        List<String> standing = call("GATAR()");
        assertEquals(1, standing.size());
        JSONObject mine = new JSONObject(standing.get(0).substring("OnTimeAndRank 1".length()));
        // A score of 42 against the rival's 80 gives rank 2 of 2 players; the team set through
        // AMdPy and the event's end time come back in the same object.
        assertEquals(2, mine.getInt("rank"));
        assertEquals(2, mine.getInt("players"));
        assertEquals(42, mine.getInt("score"));
        assertEquals("red", mine.getString("team"));
        assertEquals(1700000000L, mine.getJSONObject("active").getLong("end"));
        // joining again keeps the score
        call("JAc(\"summer\")");
        assertEquals(42, new JSONObject(call("GATAR()").get(0).substring("OnTimeAndRank 1".length())).getInt("score"));

        // The first claim answers the rank; a second claim answers 0.
        assertEquals(List.of("OnClaim 1{\"rank\":2}"), call("CmRd()"));
        assertEquals(List.of("OnClaim 0"), call("CmRd()"));
    }

    @Test
    public void aRedeemCodeGivesItsRewardOncePerDevice() throws Throwable {
        c_2.getgAID(); // the device id that marks a code used comes from the advertising id, read in the background
        FirebaseFirestore.getInstance().document("redeem/GIFT").set(Map.of("coins", 100L));
        host.waitFor(50);
        // The spaces around the code are dropped, so " GIFT " finds GIFT and answers its reward.
        assertEquals(List.of("OnRedeem {\"coins\":100}"), call("URdm(\" GIFT \")"));
        // A code already used on this device, a code with no document, and an empty code each
        // answer an empty payload.
        assertEquals(List.of("OnRedeem "), call("URdm(\"GIFT\")"));
        assertEquals(List.of("OnRedeem "), call("URdm(\"NOPE\")"));
        assertEquals(List.of("OnRedeem "), call("URdm(\"\")"));

        // a second tap before the first one is answered gets nothing
        FirebaseFirestore.getInstance().document("redeem/TWICE").set(Map.of("coins", 5L));
        host.waitFor(50);
        UnityPlayer.messages.clear();
        host.run(M + "URdm(\"TWICE\")");
        // The second call is made before the first is answered; it gets an empty payload while the
        // first gets the reward.
        host.run(M + "URdm(\"TWICE\")");
        host.waitFor(300);
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals("{\"coins\":5}", UnityPlayer.messages.get(0)[2]);
        assertEquals("", UnityPlayer.messages.get(1)[2]);
    }
}
