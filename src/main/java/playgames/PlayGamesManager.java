/*
 * Holds the process-wide Play Games state: a weak reference to the current activity, the
 * achievements and leaderboards clients, a signed-in flag and a cached player id. initialize
 * stores the activity and checks whether the user is already authenticated; it then either builds
 * the clients through initClients or clears them, and afterwards starts loading the player id.
 * startSignIn runs an interactive sign-in on the UI thread and also calls initClients on success.
 * fetchPlayerId returns the stored id at once and refreshes it asynchronously from the current
 * player. deliverScores posts a score result to the worker thread, and the bridge that callType
 * selects receives it there.
 */
package playgames;

import android.app.Activity;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Play games 业务实现
 */
public final class PlayGamesManager {

    /**
     * Created by the first getInstance call and reused by later calls.
     */
    public static PlayGamesManager instance = null;
    public AchievementsClient achievementsClient;  //1 成就
    public LeaderboardsClient leaderboardsClient;  //2 排行榜
    /**
     * Starts as an empty reference, so get() returns null before initialize runs; being weak, it
     * does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null) ;
    /**
     * Set to true only by initClients after both clients are assigned; the achievement and score
     * tasks read it before they use those clients.
     */
    public boolean signedIn=false;
    /**
     * Ids written by this class carry a "gc_" prefix; an empty value makes initClients start a
     * fetch.
     */
    public String playerId = "";

    /**
     * Returns the singleton instance of this class.
     *
     * @return the instance of this class.
     */
    public static PlayGamesManager getInstance() {
        if (instance == null) {
            instance = new PlayGamesManager();
        }
        return instance;
    }


    public final void initialize(Activity activity) {
        // The activity is stored before the early return below, so startSignIn can still use it
        // even when setup stops there.
        activityRef = new WeakReference<>(activity);

        // When c_2's string is empty, neither the authentication check nor the player-id load
        // runs.
        if (c_2.getManifestMetaDataString().isEmpty()) {
            return;
        }

        if (activityRef.get()!=null) {
            PlayGamesSdk.initialize(activityRef.get());
            var gamesSignInClient = PlayGames.getGamesSignInClient(activityRef.get());
            //Check user has already signed in
            gamesSignInClient.isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                @Override
                public void onComplete(Task<AuthenticationResult> task) {
                    // A failed task counts as not authenticated, and the && keeps getResult() from
                    // being called on a failed task.
                    boolean isAuthenticated = (task.isSuccessful() && task.getResult().isAuthenticated());

                    if (isAuthenticated) {
                        // Continue with Play Games Services
                        initClients(PlayGamesManager.this);
                    } else {
                        //Reset all clients
                        achievementsClient = null;
                        leaderboardsClient = null;

                        // With the flag cleared, the achievement and score tasks skip their calls
                        // instead of reaching the null clients.
                        signedIn = false;
                    }
                }
            });
        }

        // Called right away, so it does not wait for the authentication result above.
        loadPlayerIdWhenReady();
    }

    /**
     * Static so that both the authentication check and startSignIn can pass in the manager; it
     * does nothing when the weak reference no longer holds an activity.
     */
    public static void initClients(PlayGamesManager manager) {
        if (manager.activityRef.get()!=null) {
            manager.achievementsClient = PlayGames.getAchievementsClient(manager.activityRef.get());
            manager.leaderboardsClient = PlayGames.getLeaderboardsClient(manager.activityRef.get());
            PlayGames.getPlayersClient(manager.activityRef.get());

            // Set only after both clients have been assigned.
            manager.signedIn = true;
            // The returned stored id is discarded here; only the success callback inside
            // fetchPlayerId can set playerId.
            if (manager.playerId.isEmpty()) {
                manager.fetchPlayerId();
            }
        }
    }

    public final void loadPlayerIdWhenReady(){
        // Retries every 1000 ms on the worker thread until the key/value store is ready, with no limit on
        // the number of attempts.
        if (!KeyValueStore.getInstance().ready) {
            TaskScheduler.INSTANCE.postToWorkerThread(this::loadPlayerIdWhenReady, 1000L);
        }else{
            // Receives the stored id, possibly empty; when nothing was stored, the success
            // callback inside fetchPlayerId later replaces it.
            playerId = fetchPlayerId();
        }
    }

    /**
     * Returns the id already held in the key/value store, or an empty string, without waiting; it
     * also asks Play Games for the current player in the background.
     */
    public final String fetchPlayerId() {
        try {
            // Both guards return an empty string before the store is read.
            if (c_2.getManifestMetaDataString().isEmpty()) {
                return "";
            }

            if (activityRef.get()==null) {
                return "";
            }

            String key = h_2.getInstance().gUILFN();
            // Read before the async request so that the callback can tell whether an id had
            // already been stored.
            String storedId = KeyValueStore.getInstance().getString(key, "gamecenterid","");
            PlayGames.getPlayersClient(activityRef.get()).getCurrentPlayer()
                    .addOnSuccessListener(new OnSuccessListener<Player>() {
                        @Override
                        public void onSuccess(Player player) {
                            // The store write and the JSON hand-off are moved onto the worker
                            // thread instead of running in the success callback.
                            Runnable storePlayer = new Runnable() {
                                @Override
                                public void run() {
                                    String retPlayerId = player.getPlayerId();
                                    // The stored id is always overwritten with the fresh one plus
                                    // a prefix; for example, player id 123 is stored as gc_123.
                                    KeyValueStore.getInstance().putString(key, "gamecenterid", "gc_" + retPlayerId);

                                    // playerId changes only when nothing was stored before, so an
                                    // id already loaded stays in place for now even if the fresh
                                    // one differs.
                                    if (storedId.isEmpty()) {
                                        playerId = "gc_" + retPlayerId;
                                    }

                                    // The JSON carries the id without the "gc_" prefix; any
                                    // exception raised while building or passing it is caught and
                                    // ignored.
                                    try {
                                        JSONObject jsonObj = new JSONObject();
                                        jsonObj.put("id",player.getPlayerId());
                                        jsonObj.put("displayname",player.getDisplayName());
                                        e_2.sTaGCUPes(jsonObj.toString());
                                    } catch (Exception e) {

                                    }
                                }
                            };

                            TaskScheduler.INSTANCE.postToWorkerThread(storePlayer, 0L);
                        }
                    })
                    .addOnFailureListener(new PrintStackTraceListener());
            // Returns before the listener runs, so the caller gets the stored value and never the
            // freshly fetched one.
            return  storedId;
        } catch (Exception e) {

        }
        // Reached only when an exception is thrown above.
        return "";
    }


    /**
     * Does nothing when no activity is held; otherwise the sign-in is posted to that activity's UI
     * thread.
     */
    public final void startSignIn() {
        if (activityRef.get()!=null) {
            var curActivity =  activityRef.get();
            curActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PlayGames.getGamesSignInClient(activityRef.get()).signIn()
                                .addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                                    @Override
                                    public void onComplete(Task<AuthenticationResult> task) {
                                        // Only a successful, authenticated result builds the
                                        // clients; any other outcome leaves the current state
                                        // unchanged.
                                        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                                            initClients(PlayGamesManager.this);
                                        }
                                    }
                                });
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    //线程切换
    public static void deliverScores(int result, String score) {
        // Taken on the calling thread before posting, so the value passed to e_2 comes from before
        // the wait on the worker queue.
        long checkStartTime = System.currentTimeMillis();
        Runnable sendScoresRunnable = new Runnable() {
            @Override
            public void run() {
                // callType picks the bridge: 2 calls the Cocos native method, 3 the Unity callback
                // and 4 the JS callback; any other value only logs an error.
                if (MJSDK.callType == 2) {
                    CallBackInterfaceForCocos.nativGetGameCenterScores(result, score);
                }else if (MJSDK.callType == 3) {
                    if (MJSDK.callbackUnity != null) {
                        MJSDK.callbackUnity.onGetGameCenterScoresListener(result,score);
                    }else {
                        LogUtil.logError("gamecenter unity MJSDK.callbackUnity == null");
                    }
                }else if (MJSDK.callType == 4) {
                    if (MJSDK.callbackJS !=null && MJSDK.mapCallbackJS != null) {
                        // Needs a callback name registered under onGetGameCenterScores; without
                        // one, only a warning is logged.
                        String webcallBack = MJSDK.mapCallbackJS.get("onGetGameCenterScores");
                        if (webcallBack != null) {
                            // Result and score are joined by four colons; for example, result 1
                            // with [] becomes 1::::[].
                            String retString = result+"::::"+score;
                            MJSDK.callbackJS.onGetGameCenterScores(webcallBack,retString);
                        }else {
                            LogUtil.logWarn("gamecenter js not regist onGetGameCenterScores");
                        }
                    }else {
                        LogUtil.logError("gamecenter js MJSDK.callbackJS == null");
                    }
                }else {
                    LogUtil.logError("gamecenter NO CALL TYPE");
                }

                // Runs after every branch, including the ones that only log.
                e_2.tgFiTCBPE(checkStartTime, "loadGameCenterScoresCallback");
            }
        };


        // A delay of 0 still runs the delivery on the worker thread, not in the caller's thread.
        TaskScheduler.INSTANCE.postToWorkerThread(sendScoresRunnable,0L);
    }

}
