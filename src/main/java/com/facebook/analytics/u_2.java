package com.facebook.analytics;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import strings.StringDecoder;

/**
 * Leaderboards and the user's own values, kept in the realtime database under leaderboard/USER KEY as
 * {score, country, values}: the score and values are set by the game; the global, local (same country) and friends
 * boards list the best scores first with each player's id, score, rank and the values asked for.
 */
public class u_2 {

    private static final u_2 INSTANCE = new u_2();

    public static u_2 getInstance() {
        return INSTANCE;
    }

    private static DatabaseReference board() {
        return FirebaseDatabase.getInstance().getReference("leaderboard");
    }

    /** Sets the user's values from a JSON object; keys not given keep their values. */
    public static void sOVs(String valuesJson) {
        String userKey = f_2.buildFiUserKey();
        if (userKey.isEmpty()) {
            return;
        }
        try {
            JSONObject values = new JSONObject(valuesJson);
            Map<String, Object> update = new HashMap<>();
            // Only the keys given go into the update, so updateChildren leaves the other children
            // of "values" as they are.
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                update.put(key, values.get(key));
            }
            board().child(userKey).child("values").updateChildren(update);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sets the user's leaderboard score, with the country that the local board groups by. */
    public void sMJLBSs(int score) {
        String userKey = f_2.buildFiUserKey();
        if (userKey.isEmpty()) {
            return;
        }
        Map<String, Object> update = new HashMap<>();
        update.put("score", score);
        // The country is stored with every score so the local board can filter on it. A country
        // change shows only after the next score is set.
        update.put("country", c_2.getLC());
        board().child(userKey).updateChildren(update);
    }

    /** Answers onGetUserinfoVaules with the user's values for the keys, as a JSON object. */
    public void gOVs(String[] keys) {
        String userKey = f_2.buildFiUserKey();
        if (userKey.isEmpty()) {
            // With no user key the answer has status 0 and empty text, the same shape as a read
            // failure.
            answer(() -> CallBackInterfaceForCocos.nativeGetUserinfoValues(0, ""),
                    unity -> unity.onGetUserinfoVaules(0, ""));
            return;
        }
        board().child(userKey).child("values").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Keys the node lacks are left out, and a missing "values" node gives {}.
                String values = pick(snapshot, keys).toString();
                answer(() -> CallBackInterfaceForCocos.nativeGetUserinfoValues(1, values),
                        unity -> unity.onGetUserinfoVaules(1, values));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                answer(() -> CallBackInterfaceForCocos.nativeGetUserinfoValues(0, error.getMessage()),
                        unity -> unity.onGetUserinfoVaules(0, error.getMessage()));
            }
        });
    }

    /** Answers onGetGlobalLeaderBoardValues with the best count players. */
    public void gMJGLBd(String[] keys, int count) {
        readBoard(keys, count, player -> true, (status, values) -> answer(
                () -> CallBackInterfaceForCocos.nativeGetGlobalLeaderBoardValues(status, values),
                unity -> unity.onGetGlobalLeaderBoardValues(status, values)));
    }

    /** Answers onGetLocalLeaderBoardValues with the best count players of the user's country. */
    public void gMJLLBd(String[] keys, int count) {
        String country = c_2.getLC();
        // Players with no stored country never match.
        Predicate<DataSnapshot> local = player -> country.equals(player.child("country").getValue());
        readBoard(keys, count, local, (status, values) -> answer(
                () -> CallBackInterfaceForCocos.nativeGetLocalLeaderBoardValues(status, values),
                unity -> unity.onGetLocalLeaderBoardValues(status, values)));
    }

    /**
     * Answers onGetFriendsLeaderBoardValues with the first count friends (their Facebook ids, as the game has them
     * from the friends list) and the user, best first.
     */
    public void gMJFLBd(String[] friendIds, int count, String[] keys) {
        List<String> players = new ArrayList<>();
        // At most count friend ids are used. A count above the list's length is capped by
        // Math.min.
        for (String friendId : Arrays.asList(friendIds).subList(0, Math.min(count, friendIds.length))) {
            // the key a friend's device keeps his values under: f_2.buildFiUserKey() with a Facebook login
            players.add(StringDecoder.decode("", "") + StringDecryptor.decryptIfEnabled(friendId));
        }
        // The user is added so they rank among their friends. readBoard gets players.size() as its
        // count, so every friend plus the user can appear.
        players.add(f_2.buildFiUserKey());
        readBoard(keys, players.size(), player -> players.contains(player.getKey()), (status, values) -> answer(
                () -> CallBackInterfaceForCocos.nativeGetFriendsLeaderBoardValues(status, values),
                unity -> unity.onGetFriendsLeaderBoardValues(status, values)));
    }

    interface BoardAnswer {
        void answer(int status, String values);
    }

    /** Reads the board and answers with the best count players that pass the filter, as a JSON array. */
    private static void readBoard(String[] keys, int count, Predicate<DataSnapshot> filter, BoardAnswer board) {
        // Children arrive in ascending score order. Children with no score are dropped below,
        // whatever their position.
        board().orderByChild("score").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<DataSnapshot> players = new ArrayList<>();
                for (DataSnapshot player : snapshot.getChildren()) {
                    if (player.child("score").exists() && filter.test(player)) {
                        // Inserting at the front reverses the ascending order into best first. For
                        // example, scores arriving as 5, 7, 9 end as 9, 7, 5 with ranks 1, 2, 3.
                        players.add(0, player);
                    }
                }
                JSONArray rows = new JSONArray();
                try {
                    // A count above the number of matches gives all of them, and a count of 0 or
                    // less gives [].
                    for (int i = 0; i < Math.min(count, players.size()); i++) {
                        DataSnapshot player = players.get(i);
                        // Rank is the position in the filtered list, so a local rank counts only
                        // same-country players. Equal scores still get different ranks.
                        rows.put(new JSONObject().put("id", player.getKey())
                                .put("score", player.child("score").getValue()).put("rank", i + 1)
                                .put("values", pick(player.child("values"), keys)));
                    }
                } catch (JSONException e) {
                    // One failing row drops the whole answer to status 0 with "".
                    board.answer(0, "");
                    return;
                }
                board.answer(1, rows.toString());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                board.answer(0, error.getMessage());
            }
        });
    }

    /** The values of the given keys that the node holds. */
    private static JSONObject pick(DataSnapshot values, String[] keys) {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            // Absent children give null, so they are skipped rather than written as null.
            Object value = values.child(key).getValue();
            if (value != null) {
                try {
                    picked.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return picked;
    }

    /** Hands a result to the game on the worker thread: to Cocos or to Unity, as the call type says. */
    static void answer(Runnable cocos, Consumer<CallBackInterfaceForUnity> unity) {
        // Every answer goes through the worker thread, including those given before any database
        // call.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            // 2 goes to Cocos, and 3 goes to Unity only when its callback is set. Any other value
            // just logs, and the game gets no answer.
            if (MJSDK.callType == 2) {
                cocos.run();
            } else if (MJSDK.callType == 3 && MJSDK.callbackUnity != null) {
                unity.accept(MJSDK.callbackUnity);
            } else {
                LogUtil.logError("no callback for call type " + MJSDK.callType);
            }
        }, 0L);
    }
}
