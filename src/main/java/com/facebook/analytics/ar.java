package com.facebook.analytics;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.utils.StringUtils;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Active events, kept in the MjAct Firestore (the default one until f_2 has set it up): event ID's document in
 * "active" holds the event's own data (its times), and its "players" collection one document per device
 * {score, joinTime, claimed}, under the device's id as the MjAct documents know it (the hashed advertising id). The game joins an event, uploads its score, reads its time and rank, and claims the
 * rank reward once.
 */
public class ar {

    private static final ar INSTANCE = new ar();

    /** The event the user joined last. */
    public volatile String activeId = "";

    public static ar getInstance() {
        return INSTANCE;
    }

    /**
     * Falls back to the default Firestore while f_2 has not set firestoreAct, so calls made that
     * early read and write the default project's "active" collection.
     */
    private static CollectionReference players(String activeId) {
        FirebaseFirestore firestore = f_2.getInstance().firestoreAct;
        return (firestore != null ? firestore : FirebaseFirestore.getInstance()).collection("active")
                .document(activeId).collection("players");
    }

    /** The device's id in the MjAct documents; "" when there is none yet. */
    static String playerId() {
        // An empty or "null"-literal advertising id falls back to f_2.gDID(). c_2 reads "" until
        // its first fetch ends, so which id is used depends on whether that fetch has finished.
        String adId = c_2.getgAID();
        return StringUtils.isEmptyOrNullLiteral(adId) ? f_2.gDID() : StringDecryptor.decryptIfEnabled(adId);
    }

    private static DocumentReference me(String activeId) {
        return players(activeId).document(playerId());
    }

    /** Joins the event (a player joined before keeps his score); answers onJoinActiveCallback with its id. */
    public void JAc(String id) {
        // Every entry point answers status 0 with an empty message when there is no event id or no
        // player id yet, and reads or writes nothing.
        if (id == null || id.isEmpty() || playerId().isEmpty()) {
            joined(0, "");
            return;
        }
        // Set before the read, so activeId names this event even when the join then fails.
        activeId = id;
        me(id).get().addOnSuccessListener(player -> {
            // An existing document is kept as it is: rejoining never resets score, joinTime or
            // claimed.
            if (player.exists()) {
                joined(1, id);
                return;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("score", 0);
            // joinTime is the device's clock in ms, not server time.
            data.put("joinTime", System.currentTimeMillis());
            data.put("claimed", false);
            me(id).set(data).addOnSuccessListener(v -> joined(1, id))
                    .addOnFailureListener(e -> joined(0, String.valueOf(e.getMessage())));
        }).addOnFailureListener(e -> joined(0, String.valueOf(e.getMessage())));
    }

    private static void joined(int status, String message) {
        u_2.answer(() -> CallBackInterfaceForCocos.nativeJoinActiveCallback(status, message),
                unity -> unity.onJoinActiveCallback(status, message));
    }

    /** Sets the user's score in a joined event; answers onActiveUploadScoreCallback with {score}. */
    public void AUdSc(String id, int score) {
        if (id == null || id.isEmpty() || playerId().isEmpty()) {
            uploaded(0, "");
            return;
        }
        Map<String, Object> update = new HashMap<>();
        update.put("score", score);
        // Firestore's update() fails on a missing document, so the score only lands after JAc
        // created it. This uses the given id, not activeId.
        me(id).update(update).addOnSuccessListener(v -> uploaded(1, "{\"score\":" + score + "}"))
                .addOnFailureListener(e -> uploaded(0, String.valueOf(e.getMessage())));
    }

    private static void uploaded(int status, String message) {
        u_2.answer(() -> CallBackInterfaceForCocos.nativeActiveUploadScoreCallback(status, message),
                unity -> unity.onActiveUploadScoreCallback(status, message));
    }

    /** Updates the user's player data in the joined event with the fields of a JSON object. */
    public void AMdPy(String playerJson) {
        try {
            // Every top-level key is written as is, score, joinTime and claimed included. Invalid
            // JSON is only logged, and no callback is made either way.
            JSONObject fields = new JSONObject(playerJson);
            Map<String, Object> update = new HashMap<>();
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                update.put(key, fields.get(key));
            }
            // The write is skipped when no event was joined or there is no player id.
            if (!activeId.isEmpty() && !playerId().isEmpty()) {
                me(activeId).update(update);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers onGetActiveTimeAndRankCallback with the joined event's data, the user's join time, score and rank
     * (1 = best), and the number of players.
     */
    public void GATAR() {
        // Read once, so both reads and the answer use one event even if JAc changes activeId
        // meanwhile.
        String id = activeId;
        if (id.isEmpty() || playerId().isEmpty()) {
            timeAndRank(0, "");
            return;
        }
        // The event is read first, then all its players; a failure of either answers 0 with its
        // message.
        FirebaseFirestore firestore = f_2.getInstance().firestoreAct;
        (firestore != null ? firestore : FirebaseFirestore.getInstance()).collection("active").document(id).get()
                .addOnSuccessListener(event -> players(id).get().addOnSuccessListener(all -> {
                    JSONObject result = standing(all.getDocuments());
                    try {
                        // A missing event document gives "active": {}.
                        result.put("active", event.exists() ? new JSONObject(event.getData()) : new JSONObject());
                    } catch (JSONException e) {
                        timeAndRank(0, "");
                        return;
                    }
                    // Status 1 only when the user has a player document; otherwise the answer
                    // still carries "players" and "active".
                    timeAndRank(result.has("rank") ? 1 : 0, result.toString());
                }).addOnFailureListener(e -> timeAndRank(0, String.valueOf(e.getMessage()))))
                .addOnFailureListener(e -> timeAndRank(0, String.valueOf(e.getMessage())));
    }

    private static void timeAndRank(int status, String message) {
        u_2.answer(() -> CallBackInterfaceForCocos.nativeGetActiveTimeAndRankCallback(status, message),
                unity -> unity.onGetActiveTimeAndRankCallback(status, message));
    }

    /** Claims the rank reward of the joined event once; answers onActiveRankClaimRewardCallback with {rank}. */
    public void CmRd() {
        // Read once, so the check and the write hit the same event.
        String id = activeId;
        if (id.isEmpty() || playerId().isEmpty()) {
            claimed(0, "");
            return;
        }
        players(id).get().addOnSuccessListener(all -> {
            JSONObject result = standing(all.getDocuments());
            // With no player document, or claimed already true, the answer is 0 with "". The rank
            // sent back is the one computed from this read.
            if (!result.has("rank") || Boolean.TRUE.equals(result.opt("claimed"))) {
                claimed(0, "");
                return;
            }
            Map<String, Object> update = new HashMap<>();
            update.put("claimed", true);
            me(id).update(update).addOnSuccessListener(v -> claimed(1, "{\"rank\":" + result.optInt("rank") + "}"))
                    .addOnFailureListener(e -> claimed(0, String.valueOf(e.getMessage())));
        }).addOnFailureListener(e -> claimed(0, String.valueOf(e.getMessage())));
    }

    private static void claimed(int status, String message) {
        u_2.answer(() -> CallBackInterfaceForCocos.nativeActiveRankClaimRewardCallback(status, message),
                unity -> unity.onActiveRankClaimRewardCallback(status, message));
    }

    /** The user's player data with his rank among the players by score and their count; no rank if he is none. */
    private static JSONObject standing(List<DocumentSnapshot> players) {
        String me = playerId();
        JSONObject result = new JSONObject();
        DocumentSnapshot mine = null;
        for (DocumentSnapshot player : players) {
            if (player.getId().equals(me)) {
                mine = player;
            }
        }
        try {
            // Counts every player document, the user's own included.
            result.put("players", players.size());
            if (mine != null) {
                long score = score(mine);
                // Rank is 1 plus the number of players with a strictly higher score, so ties share
                // a rank: scores 50, 30, 30, 10 rank 1, 2, 2, 4.
                int rank = 1;
                for (DocumentSnapshot player : players) {
                    if (score(player) > score) {
                        rank++;
                    }
                }
                // The user's own fields, including any written by AMdPy, are copied in at top
                // level.
                for (Map.Entry<String, Object> field : mine.getData().entrySet()) {
                    result.put(field.getKey(), field.getValue());
                }
                result.put("rank", rank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static long score(DocumentSnapshot player) {
        // A missing or non-numeric score counts as 0. longValue() cuts fractions, so 12.9 ranks as
        // 12.
        Object score = player.getData().get("score");
        return score instanceof Number ? ((Number) score).longValue() : 0L;
    }
}
