package com.facebook.analytics;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Redeem codes, kept in the MjAct Firestore (the default one until f_2 has set it up): code CODE's document in
 * "redeem" holds the reward's data and, under "used", the devices that redeemed it (by their ids as ar has them).
 * A device redeems a code once.
 */
public class rdm {

    private static final rdm INSTANCE = new rdm();

    public static rdm getInstance() {
        return INSTANCE;
    }

    /** Redeems the code; answers onUseRedeemCallback with the reward as JSON, or "" when there is none to have. */
    public void URdm(String code) {
        String me = ar.playerId();
        // A blank code or a device without a player id is answered with "" and never reaches the
        // database.
        if (code == null || code.trim().isEmpty() || me.isEmpty()) {
            redeemed("");
            return;
        }
        FirebaseFirestore firestore = f_2.getInstance().firestoreAct;
        FirebaseFirestore db = firestore != null ? firestore : FirebaseFirestore.getInstance();
        DocumentReference redeem = db.collection("redeem").document(code.trim());
        // Reading and writing inside one transaction keeps two devices from both passing the
        // "used" check on the same list. Firestore may rerun this function on contention, so it
        // must not touch anything outside the transaction.
        db.runTransaction(transaction -> {
            DocumentSnapshot snapshot = transaction.get(redeem);
            Map<String, Object> reward = snapshot.getData();
            // The list is copied so it can be added to. A missing or non-list "used" counts as
            // nobody having redeemed the code.
            List<Object> used = reward != null && reward.get("used") instanceof List
                    ? new ArrayList<>((List<?>) reward.get("used")) : new ArrayList<>();
            // An unknown code (no document) and a repeat by this device both answer "" and write
            // nothing.
            if (reward == null || used.contains(me)) {
                return "";
            }
            used.add(me);
            Map<String, Object> update = new HashMap<>();
            update.put("used", used);
            // "used" comes out of the reward before the JSON is built, so the game never sees
            // other devices' ids.
            reward.remove("used");
            String rewardJson = new JSONObject(reward).toString();
            transaction.update(redeem, update);
            return rewardJson;
        }).addOnSuccessListener(result -> redeemed(result)).addOnFailureListener(e -> redeemed(""));
    }

    private static void redeemed(String reward) {
        u_2.answer(() -> CallBackInterfaceForCocos.nativeUseRedeemCallback(reward),
                unity -> unity.onUseRedeemCallback(reward));
    }
}
