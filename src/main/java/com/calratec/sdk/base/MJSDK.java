/*
 * Exposes static entry points for lifecycle hooks, leaderboard queries, storage wipes and many
 * other calls. Almost every method forwards its arguments to a singleton or static method of h_2,
 * a_2, e_2, f_2, u_2, c_2, i_2, ar or rdm, sometimes mapping a boolean result to 1 or 0. Shared
 * state lives in public static fields: the current activity, listener objects with their callback
 * maps, and feature flags behind plain getters and setters. The callback maps exist only after
 * setJSListener or setUnityListener, so registrations made earlier are dropped. Many calls are
 * wrapped in Runnables for TaskScheduler, and every i_2 call is skipped while isAmaP is nonzero.
 */
package com.calratec.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.calratec.sdk.R;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.ar;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.f_2;
import com.facebook.analytics.h_2;
import com.facebook.analytics.i_2;
import com.facebook.analytics.rdm;
import com.facebook.analytics.u_2;
import com.google.android.gms.games.PlayGames;
import com.tencent.mmkv.MMKV;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import adapter.TestModeConfig;
import playgames.ScoreListCancelHandler;
import playgames.ScoreListFailureHandler;
import playgames.ScoreListSuccessHandler;
import playgames.PlayGamesManager;
import playgames.ScoreListCancelNotifier;
import playgames.ScoreListFailureNotifier;
import playgames.SingleScoreSuccessListener;
import playgames.ScoreListCancelListener;
import playgames.ScoreListFailureListener;
import playgames.ScoreListSuccessListener;
import strings.StringDecoder;

public class MJSDK {
    /**
     * Read by isZh and crAlDt. The four-argument initSDK sets it and MJSDKOnAppExit sets it back
     * to null, after which both methods take their no-activity branches until initSDK runs again.
     */
    public static Activity currentActivity;
    /**
     * Starts at 1 and is replaced by whatever type initSDK receives; the one-argument initSDK
     * reads that value from the call_type integer resource.
     */
    public static int callType = 1;
    /**
     * Replaced on every setJSListener call, which also creates mapCallbackJS the first time.
     */
    public static CallBackInterfaceForJS callbackJS;
    public static CallBackInterfaceForUnity callbackUnity;
    /**
     * Null until setJSListener runs, and each callback setter below checks for null and discards
     * its strings before then. Keys come from StringDecoder, so a second call to the same setter
     * overwrites the earlier value under the same key.
     */
    public static Map<String, String> mapCallbackJS;
    /**
     * Keyed by the id passed to sbUCBFns. It stays null until setUnityListener runs, and sbUCBFns
     * logs an error and returns while it is null.
     */
    public static Map<Integer, UnityCallbackMethodInfo> mapCallbackUnity;
    public static CallBackInterfaceExt callbackExt;

    /**
     * -1 is the starting value of all three fields until code assigns them directly. Only
     * notifyIcon has a getter in this class.
     */
    public static int notifyIcon = -1;
    public static int notifySmallIcon = -1;
    public static int notifyAudio = -1;

    public static boolean isUseEVSS = true;

    /**
     * Written and read as a raw int through setLocalMediationType and getLocalMediationType; no
     * range check is applied.
     */
    public static int localMediationType = 0;
    public static boolean isUseTenjinRoas = true;
    public static boolean isUseAdHealth = false;
    public static boolean isUseAdHealthLineItem = false;

    public static boolean isOClADpALg = true;
    public static boolean isDPWS = false;
    public static String fiTLS = "";
    /**
     * Zero lets every i_2 call in this class run: activity results, resume, and the gAPI, dcNCP
     * and MJpae families. Any other value makes each of those calls a no-op, and setIsAmaP stores
     * any int unchanged.
     */
    public static int isAmaP = 0;
    /**
     * Written together with isDPWS by setDPSU and returned unchanged by getDPSU.
     */
    public static String debugPurchaseUrl = "";

    /**
     * Only setIsInit or a direct assignment changes this flag; neither initSDK overload sets it.
     */
    public static boolean isInit = false;
    public static boolean getIsInit(){
        return isInit;
    }

    public static boolean isUseFiDB = false;
    public static boolean isUseOGRDg = true;
    public static boolean isUseOGRDgTM = false;
    public static boolean isUseTG = true;
    public static boolean isOpenDebugTaMode = false;
    public static boolean isUseFiA = true;
    public static boolean isUseFiC = true;
    public static boolean isUseFiCDM = false;
    public static boolean isUseFiS = true;
    public static boolean isUseFiDBI = false;
    public static boolean isFiDBIDebugMode = false;
    public static boolean isUseFiFL = false;
    public static boolean isUseFiCF = false;
    public static boolean isUseLV = false;
    public static boolean isUseAL = true;
    public static boolean isUseFa = true;
    public static boolean isUsePPS = false;
    public static boolean isUseRVHP = false;
    public static boolean isSIAN = true;
    public static boolean isUseF = true;
    public static boolean isUseMJAct = true;
    public static boolean isCDI = false;
    public static boolean isOCkArWSQt = true;

    public static boolean isUseUpArF = true;

    /**
     * setSolbevioTestDevices can store null here, and getSolbevioTestDevices turns that null into
     * an empty string.
     */
    public static String solbevioTestDevices = "";
    public static boolean isUseKpTtd = false;
    public static boolean isUseASMaBkt = false;
    public static boolean isUseDataTester = false;
    public static boolean isUseFirebaseFirstOpenTime = false;
    /**
     * -1 until setIsNeUr runs, and that setter stores any int without checking it.
     */
    public static int isNeUr = -1;
    /**
     * Starts at 1; setGDPRType overwrites it with any int and getGDPRType returns it unchanged.
     */
    public static int gdprType = 1;
    public static boolean isUseAbWp = true;
    public static boolean isTestRank = false;

    /**
     * The activity and call type are stored before h_2.ia runs, so both fields are already set
     * while ia executes. The tga id goes in as both the second and third argument, the mj id as
     * the fifth, and the first and fourth are empty strings.
     */
    public static void initSDK(Activity a, int type, String tgaAppId, String mjAppId){
        currentActivity = a;
        callType = type;
        h_2.getInstance().ia("", tgaAppId, tgaAppId, "", mjAppId);
    }

    /**
     * Goes through the e_2 singleton, whereas the YAME-style methods further down call static
     * methods of e_2.
     */
    public static void setOUW(boolean ouw) {
        e_2.getInstance().setOUW(ouw);
    }

    public static void onLowMemory() {
        h_2.getInstance().onLowMemory();
    }

    public static void onTrimMemory(int level) {
        h_2.getInstance().onTrimMemory(level);
    }

    /**
     * Each activity result goes to h_2 twice, first to oMJAR and then to oGCAR. It reaches
     * i_2.oIAAR only while isAmaP is 0.
     */
    public static void oMJAR(int requestCode, int resultCode, Intent data) {
        h_2.getInstance().oMJAR(requestCode, resultCode, data);
        h_2.getInstance().oGCAR(requestCode, resultCode, data);
        if (getIsAmaP() == 0) {
            i_2.getInstance().oIAAR(requestCode, resultCode, data);
        }
    }

    public static void MJSDKOnNewIntent(Intent intent) {
        h_2.getInstance().oNIt(intent);
    }

    public static void oMJRPR(int requestCode, String permissions[], int[] grantResults) {
        h_2.getInstance().oMJRPR(requestCode, permissions, grantResults);
    }

    /**
     * Pauses h_2 before a_2. Unlike MJSDKOnResume it has no oGCRs step and no i_2 step.
     */
    public static void MJSDKOnPause() {
        h_2.getInstance().onPause();
        a_2.getInstance().onAdsPause();
    }

    /**
     * Ads are destroyed before currentActivity is cleared. Once it is cleared, isZh returns false
     * and crAlDt clears only the MMKV stores until an activity is stored again.
     */
    public static void MJSDKOnAppExit() {
        h_2.getInstance().onAppExit();
        a_2.getInstance().onAdsDestroy();
        currentActivity = null;
    }

    /**
     * Returns a_2's answer unchanged; h_2 is not consulted.
     */
    public static boolean MJSDKOnBackPressed() {
        return a_2.getInstance().onAdsBackPressed();
    }

    /**
     * The order on resume is h_2.onResume, then h_2.oGCRs, then a_2.onAdsResume, then i_2.onResume
     * when isAmaP is 0.
     */
    public static void MJSDKOnResume() {
        h_2.getInstance().onResume();
        h_2.getInstance().oGCRs();
        a_2.getInstance().onAdsResume();
        if (getIsAmaP() == 0) {
            i_2.getInstance().onResume();
        }
    }

    /**
     * YAME, YAMAUP and YAMSUP call static methods of e_2 directly, without going through its
     * instance.
     */
    public static void YAME(String s, String s2) {
        e_2.YAME(s, s2);
    }

    public static void YAMAUP(String s) {
        e_2.YAMAUP(s);
    }

    public static void YAMSUP(String s) {
        e_2.YAMSUP(s);
    }

    /**
     * Returns false at once when no activity is stored, without touching resources. Otherwise it
     * reads the language code from the application context's configuration locale.
     */
    public static boolean isZh() {
        if (currentActivity == null) {
            return false;
        }
        Resources resources = currentActivity.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        String lang = config.locale.getLanguage();
        // The result is true only when the language code ends with the suffix produced by
        // StringDecoder, which also covers a code equal to that suffix.
        if (lang.endsWith(StringDecoder.decode("", ""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any positive value mutes. For example, setMute(2) passes true, while 0 or -1 pass false.
     */
    public static void setMute(int mute) {
        a_2.getInstance().setMute(mute > 0);
    }

    public static String gFbUId() {
        return h_2.getInstance().gFbUId();
    }

    public static String gFbUNa() {
        return h_2.getInstance().gFbUNa();
    }

    public static void shGC() {
        h_2.getInstance().shGC();
    }

    /**
     * The version is a constant produced by StringDecoder, not a value read at runtime.
     */
    public static String getSDKVersion() {
        return StringDecoder.decode("", "");
    }

    /**
     * If setJSListener has not run yet, the map is null and both strings are discarded. Otherwise
     * s1 and s2 are stored under two different decoded keys, replacing any earlier values.
     */
    public static void setPurchaseCallback(String s1, String s2) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), s1);
            mapCallbackJS.put(StringDecoder.decode("", ""), s2);
        }
    }

    public static void addMopubAdnetwork(Map<String, Map<String, String>> data) {
        a_2.getInstance().addMopubAdnetwork(data);
    }

    public static int gIGROK() {
        return h_2.getInstance().gIGROK();
    }

    public static void setFhNAIn(long n) {
        a_2.getInstance().setFhNAIn(n);
    }

    /**
     * Reads a static h_2 method, while getRNtUTS further down reads a different static method of
     * h_2.
     */
    public static long getNtUTS() {
        return h_2.getNtUTS();
    }

    public static void sIgTPhAm(String s) {
        h_2.getInstance().sIgTPhAm(s);
    }

    /**
     * This getter and the flag getters and setters that follow each read or write one static field
     * with no other side effect. The field initializers above supply the values used before any
     * setter runs.
     */
    public static boolean getIsUseFiA() {
        return isUseFiA;
    }

    public static void setIsUseFiA(boolean b) {
        isUseFiA = b;
    }

    public static boolean getIsUsePPS() {
        return isUsePPS;
    }

    /**
     * Forwards to the f_2 singleton; the other methods in the Fi group likewise go to f_2 or e_2
     * rather than to this class's flags.
     */
    public static void sFiSLV(long s) {
        f_2.getInstance().sFiSLV(s);
    }

    public static void setIsUsePPS(boolean b) {
        isUsePPS = b;
    }

    public static void setIsUseFiCF(boolean b) {
        isUseFiCF = b;
    }

    public static boolean getIsUseFiCF() {
        return isUseFiCF;
    }

    /**
     * Three-argument form passing a string, a double and a string. The two-argument fEnWVe further
     * down calls e_2 without the third string.
     */
    public static void fEnWVe(String s1, double s2, String s3) {
        e_2.fEnWVe(s1, s2, s3);
    }

    public static void setIsUseFiS(boolean b) {
        isUseFiS = b;
    }

    public static boolean getIsUseFiS() {
        return isUseFiS;
    }

    public static boolean getIsUseMJAct() {
        return isUseMJAct;
    }

    public static void setIsUseMJAct(boolean b) {
        isUseMJAct = b;
    }

    public static void sAETFb() {
    }

    public static void setIsOClADpALg(boolean b) {
        isOClADpALg = b;
    }

    public static boolean getIsOClADpALg() {
        return isOClADpALg;
    }

    public static void sLdVT(String s) {
        a_2.getInstance().sLdVT(s);
    }

    public static void setIsUseFiC(boolean b) {
        isUseFiC = b;
    }

    public static boolean getIsUseFiC() {
        return isUseFiC;
    }

    public static void setIsUseFiCDM(boolean b) {
        isUseFiCDM = b;
    }

    public static boolean getIsUseEVSS() {
        return isUseEVSS;
    }

    public static void setIsUseEVSS(boolean b) {
        isUseEVSS = b;
    }

    public static boolean getIsUseFiCDM() {
        return isUseFiCDM;
    }

    public static void setIsUseFiFL(boolean b) {
        isUseFiFL = b;
    }

    public static boolean getIsUseFiFL() {
        return isUseFiFL;
    }

    public static void setIsTestRank(boolean b) {
        isTestRank = b;
    }

    public static boolean getIsTestRank() {
        return isTestRank;
    }

    public static boolean getIsUseLV(){
        return isUseLV;
    }

    public static void setIsUseLV(boolean b) {
        isUseLV = b;
    }

    public static boolean getIsCDI() {
        return isCDI;
    }

    public static boolean getIsUseDataTester() {
        return isUseDataTester;
    }

    public static void setIsUseDataTester(boolean b) {
        isUseDataTester = b;
    }

    public static void setIsCDI(boolean b) {
        isCDI = b;
    }

    public static void setIsUseF(boolean b) {
        isUseF = b;
    }

    public static boolean getIsUseF() {
        return isUseF;
    }

    /**
     * Returns true unconditionally; there is no field or setter behind it.
     */
    public static boolean getIsUseAf() {
        return true;
    }

    public static boolean getIsUseUpArF() {
        return isUseUpArF;
    }

    public static void setIsUseUpArF(boolean b) {
        isUseUpArF = b;
    }

    public static boolean getIsUseAdHealth() {
        return isUseAdHealth;
    }

    public static void setIsUseAdHealth(boolean b) {
        isUseAdHealth = b;
    }

    public static boolean getIsUseAdHealthLineItem() {
        return isUseAdHealthLineItem;
    }

    public static void setIsUseAdHealthLineItem(boolean b) {
        isUseAdHealthLineItem = b;
    }


    /**
     * No value is rejected, and getLocalMediationType returns exactly what was stored.
     */
    public static void setLocalMediationType(int type) {
        localMediationType = type;
    }


    public static boolean getIsUseRVHP() {
        return isUseRVHP;
    }

    public static void setIsUseRVHP(boolean b) {
        isUseRVHP = b;
    }


    public static boolean getIsUseFiDB() {
        return isUseFiDB;
    }

    public static void setIsUseFiDB(boolean b) {
        isUseFiDB = b;
    }

    public static boolean getIsUseFiDBI() {
        return isUseFiDBI;
    }

    public static void setIsUseFiDBI(boolean b) {
        isUseFiDBI = b;
    }

    public static boolean getIsFiDBIDebugMode() {
        return isFiDBIDebugMode;
    }

    public static void setIsFiDBIDebugMode(boolean b) {
        isFiDBIDebugMode = b;
    }

    public static boolean getIsUseTenjinRoas() {
        return isUseTenjinRoas;
    }

    public static void setIsUseTenjinRoas(boolean b) {
        isUseTenjinRoas = b;
    }



    public static int getLocalMediationType() {
        return localMediationType;
    }

    public static void setIsUseOGRDg(boolean b) {
        isUseOGRDg = b;
    }
    public static boolean getIsUseOGRDg() {
        return isUseOGRDg;
    }
    public static boolean getIsUseASMaBkt() {
        return isUseASMaBkt;
    }
    public static void setIsUseASMaBkt(boolean b) {
        isUseASMaBkt = b;
    }

    public static boolean getIsOpenDebugTaMode() {
        return isOpenDebugTaMode;
    }

    public static void setIsOpenDebugTaMode(boolean b) {
        isOpenDebugTaMode = b;
    }

    public static void setIsUseTG(boolean b) {
        isUseTG = b;
    }

    public static boolean getIsUseTG() {
        return isUseTG;
    }

    public static void setIsUseOGRDgTM(boolean b) {
        isUseOGRDgTM = b;
    }

    public static boolean getIsUseOGRDgTM() {
        return isUseOGRDgTM;
    }

    public static boolean getIsUseFa() {
        return isUseFa;
    }

    public static void setIsUseFa(boolean b) {
        isUseFa = b;
    }

    public static void setIsUseAL(boolean b) {
        isUseAL = b;
    }

    public static boolean getIsUseAL() {
        return isUseAL;
    }

    /**
     * MJOLk and MJOnU pass their string straight to the h_2 singleton.
     */
    public static void MJOLk(String s) {
        h_2.getInstance().MJOLk(s);
    }

    public static void MJOnU(String string) {
        h_2.getInstance().MJOnU(string);
    }

    /**
     * Writes to the shared TestModeConfig.instance rather than to a field of this class, so every
     * reader of that object sees the new value.
     */
    public static void setMaTestMode(boolean testMode){
        TestModeConfig.instance.enabled = testMode;
    }

    public static void setIsSIAN(boolean b) {
        isSIAN = b;
    }

    ///Interstitial

    public static String shIG(){
        // The no-key overload passes an empty string as the key. shIGI(int) does the same for the
        // indexed form, so both behave like the keyed overloads called with "".
        return a_2.getInstance().shIG("");
    }

    public static String shIG(String key){
        return a_2.getInstance().shIG(key);
    }

    /**
     * The index is passed through unchanged with an empty key; any range check happens in a_2, not
     * here.
     */
    public static String shIGI(int index){
        return a_2.getInstance().shIGI("", index);
    }

    public static String shIGI(String key,int index){
        return a_2.getInstance().shIGI(key,index);
    }

    /**
     * The SG and WA variants take no key and go to separate a_2 methods, not to shIG.
     */
    public static String shISG(){
        return a_2.getInstance().shISG();
    }

    public static String shISGI(int index){
       return a_2.getInstance().shISGI(index);
    }

    public static String shIWA(){
        return a_2.getInstance().shIWA();
    }

    public static String shIWAI(int index){
       return a_2.getInstance().shIWAI(index);
    }

    ///Reward

    public static int iCSRVG(){
        // a_2's boolean is turned into 1 for true and 0 for false; the other iCS methods below map
        // their results the same way.
        return a_2.getInstance().iCSRVG() ? 1 : 0;
    }

    /**
     * The no-key overload passes "" to the same a_2 method that shRVG(String) uses.
     */
    public static void shRVG(){
        a_2.getInstance().shRVG("");
    }

    public static void shRVG(String key){
        a_2.getInstance().shRVG(key);
    }

    public static int iCSRVWA(){
        return a_2.getInstance().iCSRVWA() ? 1 : 0;
    }

    public static void shRVWA(){
        a_2.getInstance().shRVWA();
    }

    public static int iCSRVSG(){
        return a_2.getInstance().iCSRVSG() ? 1 : 0;
    }

    public static void shRVSG(){
        a_2.getInstance().shRVSG();
    }

    /// Banner

    public static int iCSIWA(){
        // Same 1-or-0 mapping as the reward checks; the indexed forms pass the index through
        // unchanged.
        return a_2.getInstance().iCSIWA() ? 1 : 0;
    }

    public static int iCSIWAI(int index){
        return a_2.getInstance().iCSIWAI(index) ? 1 : 0;
    }

    public static int iCSISG(){
        return a_2.getInstance().iCSISG() ? 1 : 0;
    }

    public static int iCSISGI(int index){
        return a_2.getInstance().iCSISGI(index) ? 1 : 0;
    }

    public static void shB() {
        a_2.getInstance().shB();
    }

    /**
     * The no-key form passes an empty key, matching iCSIG(String) called with "".
     */
    public static int iCSIG(){
        return a_2.getInstance().iCSIG("") ? 1 : 0;
    }

    public static int iCSIGI(int index){
        return a_2.getInstance().iCSIGI("", index) ? 1 : 0;
    }

    public static int iCSIG(String key){
        return a_2.getInstance().iCSIG(key) ? 1 : 0;
    }

    public static int iCSIGI(String key ,int index){
        return a_2.getInstance().iCSIGI(key,index) ? 1 : 0;
    }

    public static void hdB() {
        a_2.getInstance().hdB();
    }

    /**
     * gBHPx and gBHPxHP return a_2's int unchanged.
     */
    public static int gBHPx(){
        return a_2.getInstance().gBHPx();
    }

    public static int gBHPxHP(){
        return a_2.getInstance().gBHPxHP();
    }

    /**
     * Requests the top scores of the given leaderboard through the Play Games leaderboards client.
     */
    public static void gGCTSc(String leaderboardId) {
        PlayGamesManager manager = PlayGamesManager.getInstance();
        try {
            // Without an activity no request is made. deliverScores(0, "") is called so that a
            // reply still goes out.
            if (manager.activityRef.get() == null) {
                PlayGamesManager.deliverScores(0, "");
            } else {
                // all-time span, public collection, up to 25 entries
                PlayGames.getLeaderboardsClient((Activity) manager.activityRef.get()).loadTopScores(leaderboardId, 2, 0, 25, false)
                        .addOnFailureListener((Activity) manager.activityRef.get(), new ScoreListFailureListener(manager))
                        .addOnCanceledListener((Activity) manager.activityRef.get(), new ScoreListCancelListener(manager))
                        .addOnSuccessListener((Activity) manager.activityRef.get(), new ScoreListSuccessListener(manager, leaderboardId));
            }
        } catch (Exception e) {
            // An exception while building the request or registering listeners is printed and
            // answered with the same deliverScores(0, "") reply as the no-activity branch. Any
            // failure after that point reaches the failure listener instead.
            e.printStackTrace();
            PlayGamesManager.deliverScores(0, "");
        }
    }

    /**
     * Same flow as gGCTSc, except that it requests scores centred on the current player and uses
     * the ScoreList handler classes for failure, cancel and success.
     */
    public static void gGCPCSc(String leaderboardId) {
        PlayGamesManager manager = PlayGamesManager.getInstance();
        try {
            // Each listener is registered with the activity, so the Tasks API removes it when that
            // activity stops, and a result that arrives later reaches none of them.
            if (manager.activityRef.get() == null) {
                PlayGamesManager.deliverScores(0, "");
            } else {
                // all-time span, public collection, up to 25 entries
                PlayGames.getLeaderboardsClient((Activity) manager.activityRef.get()).loadPlayerCenteredScores(leaderboardId, 2, 0, 25, false)
                        .addOnFailureListener((Activity) manager.activityRef.get(), new ScoreListFailureHandler(manager))
                        .addOnCanceledListener((Activity) manager.activityRef.get(), new ScoreListCancelHandler(manager))
                        .addOnSuccessListener((Activity) manager.activityRef.get(), new ScoreListSuccessHandler(manager, leaderboardId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayGamesManager.deliverScores(0, "");
        }
    }

    /**
     * Loads only the current player's score. Failure and cancel go to the notifier classes and
     * success to SingleScoreSuccessListener, which also receives the leaderboard id.
     */
    public static void gPySc(String leaderboardId) {
        PlayGamesManager manager = PlayGamesManager.getInstance();
        try {
            if (manager.activityRef.get() == null) {
                PlayGamesManager.deliverScores(0, "");
            } else {
                // all-time span, public collection
                PlayGames.getLeaderboardsClient((Activity) manager.activityRef.get()).loadCurrentPlayerLeaderboardScore(leaderboardId, 2, 0)
                        .addOnFailureListener((Activity) manager.activityRef.get(), new ScoreListFailureNotifier(manager))
                        .addOnCanceledListener((Activity) manager.activityRef.get(), new ScoreListCancelNotifier(manager))
                        .addOnSuccessListener((Activity) manager.activityRef.get(), new SingleScoreSuccessListener(manager, leaderboardId));
            }
        } catch (Exception e) {
            // Same fallback as the two list queries: the stack trace is printed and
            // deliverScores(0, "") is called.
            e.printStackTrace();
            PlayGamesManager.deliverScores(0, "");
        }
    }

    public static void itLlV(String a, int r, int r2) {
        h_2.getInstance().itLlV(a, r, r2);
    }

    /**
     * Forwards the key-value pair to h_2 exactly as given.
     */
    public static void cFFATSDC(String key, String value){
        h_2.getInstance().cFFATSDC(key, value);
    }

    public static void cAPDg(){
        h_2.getInstance().cAPDg();
    }

    /**
     * The e_2 call is not made on the calling thread. It is wrapped in a Runnable and handed to
     * TaskScheduler.postToWorkerThread with 0 as the second argument, and the same pattern repeats
     * in many methods below.
     */
    public static void aDClLl() {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                e_2.aDClLl();
            }
        }, 0);
    }

    public static void aDStLl() {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                e_2.aDStLl();
            }
        }, 0);
    }

    public static void fEnWVe(String s,double value) {
        e_2.fEnWVe(s, value);
    }

    public static void fE(String s) {
        e_2.fE(s);
    }

    /**
     * Nothing is cleared unless KeyValueStore reports ready; in that case even SharedPreferences
     * is left untouched.
     */
    public static void crAlDt(){
        KeyValueStore manager = KeyValueStore.getInstance();
        if (manager.ready) {
            // The store map's values are cast to Collection<MMKV> without a check, and clearAll
            // runs on each instance in turn.
            for (MMKV mmkv : (Collection<MMKV>) manager.stores.values()) {
                mmkv.clearAll();
            }
            // Without a current activity, for example after MJSDKOnAppExit, only the MMKV stores
            // are cleared.
            Context context = currentActivity;
            if (context != null) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                        .edit();
                editor.clear();
                // commit writes synchronously, and its boolean result is not checked.
                editor.commit();
            }
        }
    }

    /**
     * Forwards to e_2.TGEwNN with the same two strings in the same order.
     */
    public static void TGE(String s, String event) {
        e_2.TGEwNN(s, event);
    }

    public static void EmbraceBreadLog(String s) {
        e_2.logEmbraceBreadcrumb(s);
    }

    public static void fiE(String arg1) {
        e_2.fiE(arg1);
    }

    public static void fiEBt(String arg1,String value) {
        e_2.fiEBt(arg1, value);
    }

    /**
     * Uses e_2's two-argument fiE overload; fiE(String) further up uses the one-argument form.
     */
    public static void fiEV(String arg1, String value) {
        e_2.fiE(arg1, value);
    }

    /**
     * Posted to the worker through TaskScheduler, like aDClLl and aDStLl.
     */
    public static void gLFi() {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                e_2.gLFi();
            }
        }, 0);
    }

    public static void fiSUP(String key, String value) {
        e_2.fiSUP(key, value);
    }



    /**
     * h_2's boolean becomes 1 or 0.
     */
    public static int iScLV() {
        return h_2.getInstance().iScLV() ? 1 : 0;
    }

    public static long gtADk() {
        return h_2.getInstance().gtADk();
    }

    public static void gOVs(String[] ovsSc) {
        u_2.getInstance().gOVs(ovsSc);
    }

    /**
     * The counts and arrays are passed to u_2 unchanged. gMJLLBd and gMJGLBd below differ from
     * this one only in how many arrays they take and which u_2 method they call.
     */
    public static void gMJFLBd(final String[] lssc1, final int count1, String[] ovsSc2) {
        u_2.getInstance().gMJFLBd(lssc1, count1, ovsSc2);
    }

    public static void gMJLLBd(final String[] ovsSc, final int count) {
        u_2.getInstance().gMJLLBd(ovsSc, count);
    }

    public static void gMJGLBd(final String[] ovsSc, final int count) {
        u_2.getInstance().gMJGLBd(ovsSc, count);
    }

    /**
     * h_2's gsLdLbS is checked on the calling thread. When it returns false the arguments are
     * discarded and nothing is posted.
     */
    public static void setAWSMa(String AWS_MA, int line) {
        if(h_2.getInstance().gsLdLbS()) {
            // AWS_MA and line are captured by the Runnable, and the static h_2.setAWSMa runs with
            // them later through TaskScheduler.
            TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
                public void run() {
                    h_2.setAWSMa(AWS_MA,line);
                }
            }, 0);
        }
    }

    public static long gtAMy() {
        return h_2.getInstance().gtAMy();
    }

    /**
     * Calls the static a_2.nisRVHP, not the a_2 instance, and does not read isUseRVHP.
     */
    public static int isRVHP() {
        return a_2.nisRVHP() ? 1 : 0;
    }

    public static void saA(String a, String b, String c, String d) {
        h_2.getInstance().saA(a,b,c,d);
    }

    public static void MJSFB(String s) {
        h_2.getInstance().MJSFB(s);
    }

    /**
     * The caller's Runnable is posted as is; no wrapper is added.
     */
    public static void EwLopTd(final Runnable runnable) {
        TaskScheduler.INSTANCE.postToWorkerThread(runnable, 0);
    }

    /**
     * Like setPurchaseCallback, this and the callback setters that follow store their strings only
     * after setJSListener has created mapCallbackJS.
     */
    public static void setBannerShowCallBackForJS(String bannerShowJS) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), bannerShowJS);
        }
    }

    public static void setBannerFailedCallBackForJS(String bannerFaildJs) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), bannerFaildJs);
        }
    }

    public static void setBannerClickCallBackForJS(String bannerClickJS) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), bannerClickJS);
        }
    }

    /**
     * The three strings go under three different decoded keys, so each can be replaced on its own
     * by a later call.
     */
    public static void setAdShowAndHideCallBackForJS(String showJs, String clickJs, String hideJs) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), showJs);
            mapCallbackJS.put(StringDecoder.decode("", ""), clickJs);
            mapCallbackJS.put(StringDecoder.decode("", ""), hideJs);
        }
    }

    /**
     * Accepts null, which getSolbevioTestDevices later reports as "".
     */
    public static void setSolbevioTestDevices(String deviceID) {
        solbevioTestDevices = deviceID;
    }

    public static String getSolbevioTestDevices() {
        return solbevioTestDevices != null ? solbevioTestDevices : "";
    }

    /**
     * Stores two strings under two decoded keys, overwriting any earlier registration.
     */
    public static void setIncentivizedVedioCallBackForJS(String showJs, String hideJs) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), showJs);
            mapCallbackJS.put(StringDecoder.decode("", ""), hideJs);
        }
    }

    /**
     * Same pattern with three keys for the success, cancel and error strings.
     */
    public static void setInfoboxCallbackForJS(String successeJS, String cancelJS, String errorJS) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), successeJS);
            mapCallbackJS.put(StringDecoder.decode("", ""), cancelJS);
            mapCallbackJS.put(StringDecoder.decode("", ""), errorJS);
        }
    }

    public static void setShowGDPRDialogCallBackForJS(String dialogJS) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), dialogJS);
        }
    }

    /**
     * A single decoded key holds the string for the scores callback; a later call replaces it.
     */
    public static void setGetGameCenterScoresForJS(String scoresJS) {
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), scoresJS);
        }
    }


    public static void rfNTm() {
        h_2.getInstance().rfNTm();
    }

    //获取iB版本号
    public static int gIbVe() {
        return f_2.getInstance().gIbVe();
    }

    /**
     * The int goes to u_2 without validation.
     */
    public static void sMJLBSs(int s) {
        u_2.getInstance().sMJLBSs(s);
    }


    public static void MJRqMP() {
        h_2.getInstance().MJRqMP();
    }

    /**
     * saAAU, saAI, saAF and saAT each pass their four strings to a different h_2 method with the
     * same signature as saA.
     */
    public static void saAAU(String a, String b, String c, String d) {
        h_2.getInstance().saAAU(a, b, c, d);
    }

    public static void saAI(String a, String b, String c, String d) {
        h_2.getInstance().saAI(a, b, c, d);
    }

    public static void MJRqCa() {
        h_2.getInstance().MJRqCa();
    }

    public static void saAF(String a, String b, String c, String d) {
        h_2.getInstance().saAF(a, b, c, d);
    }

    public static void saAT(String a, String b, String c, String d) {
        h_2.getInstance().saAT(a, b, c, d);
    }

    public static void MJRqES() {
        h_2.getInstance().MJRqES();
    }

    public static void sRaAp(String sessiontag, String AppName) {
        h_2.getInstance().sRaAp(sessiontag, AppName);
    }

    public static void sRaApN() {
        h_2.getInstance().sRaApN();
    }

    public static void MJRqP(String productId) {
        h_2.getInstance().MJRqP(productId);
    }

    public static void rqImU(String a) {
        h_2.getInstance().rqImU(a);
    }

    public static void rqPshPs() {
        h_2.getInstance().rqPshPs();
    }

    /**
     * Registers one Unity callback per id.
     */
    public static void sbUCBFns(int id, String objName, String fun) {
        // setUnityListener must have run first. Until then the error is logged and nothing is
        // registered.
        if (mapCallbackUnity == null) {
            LogUtil.logError(StringDecoder.decode("", ""));
            return;
        }

        UnityCallbackMethodInfo obj = mapCallbackUnity.get(id);
        // An id that is already registered is logged together with the new object and method
        // names. The stored entry is left as it was and iUMLpPtr is not called again.
        if (obj != null) {
            //只需回调一个函数,无需覆盖此函数
            LogUtil.logError(StringDecoder.decode("", "") + objName + StringDecoder.decode("", "") + fun);
            return;
        }

        // The entry keeps the id, the game object name and the method name in the fields methodID,
        // gameobjectName and motholdName.
        UnityCallbackMethodInfo info = new UnityCallbackMethodInfo();
        info.methodID = id;
        info.gameobjectName = objName;
        info.motholdName = fun;

        mapCallbackUnity.put(id, info);
        // Runs only after a new id has been stored, so whatever h_2 does with the map already sees
        // the new entry.
        h_2.getInstance().iUMLpPtr();
    }

    /**
     * This and the other i_2 methods below return without doing anything while isAmaP is nonzero.
     */
    public static void gAPI(String[] url, int loop) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPI(url, loop);
        }
    }

    public static void gAPIFJS(String url){
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPIFJS(url);
        }
    }

    public static void gAPIN(String[] urls, int a, String[] ur2, int b){
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPIN(urls, a, ur2, b);
        }
    }

    /**
     * The FJS variants take strings where the other forms take arrays, and they have no loop or
     * count argument.
     */
    public static void gAPINFJS(String urls, String ur2){
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPINFJS(urls, ur2);
        }
    }

    /**
     * Both the product id array and the loop value go to i_2 unchanged when isAmaP is 0.
     */
    public static void dcNCP(String[] productIds, int loop) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().dcNCP(productIds, loop);
        }
    }

    public static void dcNCPFJS(String productIds) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().dcNCPFJS(productIds);
        }
    }


    /**
     * The N and Wk variants below take arrays of keys and package names instead of single strings,
     * and Wk adds a trailing int; all three go to h_2 unchanged.
     */
    public static void MJStNca(int i, int timeinsride, int i2, int i3, String key, String packageName) {
        h_2.getInstance().MJStNca(i, timeinsride, i2, i3, key, packageName);
    }

    public static void MJStNcaN(int i, int timeinsride, int i2, int i3, String[] key, String[] packageName) {
        h_2.getInstance().MJStNcaN(i, timeinsride, i2, i3, key, packageName);
    }

    public static void MJStNcaWk(int i, int timeinsride, int i2, int i3, String[] key, String[] packageName, int iw) {
        h_2.getInstance().MJStNcaWk(i, timeinsride, i2, i3, key, packageName, iw);
    }


    public static String gElBd() {
        return h_2.getInstance().gElBd();
    }

    public static String gCnCd() {
        return h_2.getInstance().gCnCd();
    }

    public static void MJTt(String a) {
        h_2.getInstance().MJTt(a);
    }

    public static void ccANca() {
        h_2.getInstance().ccANca();
    }

    public static void ccNcaBI(int num) {
        h_2.getInstance().ccNcaBI(num);
    }

    public static void mlWA(String a, String b, String c, String d) {
        h_2.getInstance().mlWA(a, b, c, d);
    }

    /**
     * The last argument is an array here, whereas mlWA above takes a fourth single string.
     */
    public static void mlWMA(String a, String b, String c, String d[]) {
        h_2.getInstance().mlWMA(a, b, c, d);
    }

    public static void sLlETFb() {
    }

    public static void sGRRlt(int d) {
        h_2.getInstance().sGRRlt(d);
    }



    public static void lgiMjTG(String a) {
        e_2.getInstance().lgiMjTG(a);
    }

    public static void lgoMjTG() {
        e_2.getInstance().lgoMjTG();
    }

    /**
     * The file methods in this group each go to the f_2 singleton with their arguments in the same
     * order.
     */
    public static void dlFiF(String a, String b, String c) {
        f_2.getInstance().dlFiF(a, b, c);
    }

    public static void fDlFiF(String remoteFile, String a, String b) {
        f_2.getInstance().fDlFiF(remoteFile, a, b);
    }

    public static void iNDlFiF(String a, String b) {
        f_2.getInstance().iNDlFiF(a, b);
    }

    public static void deFiFe(String a, String b) {
        f_2.getInstance().deFiFe(a, b);
    }

    public static void ulFiF(String a, String b, String c) {
        f_2.getInstance().ulFiF(a, b, c);
    }

    public static void fUlFiF(String url, String method, String bodyKey) {
        f_2.getInstance().fUlFiF(url, method, bodyKey);
    }

    public static void cpTCbd(String a) {
        h_2.getInstance().cpTCbd(a);
    }

    /**
     * v is an int parameter, so the posted Runnable keeps its own copy, and the e_2 call uses the
     * value as it was at the time of the call.
     */
    public static void nStLl(int v) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            public void run() {
                e_2.nStLl(v);
            }
        }, 0);


    }

    public static void nFhLl(int v) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                e_2.nFhLl(v);
            }
        }, 0);
    }



    public static void gFbFdIg(String a) {
        h_2.getInstance().gFbFdIg(a);
    }

    public static void gtFiS(String a) {
        f_2.getInstance().gtFiS(a);
    }

    public static void sbScTC(int a, String b) {
        h_2.getInstance().sbScTC(a, b);
    }

    public static void rvB() {
        a_2.getInstance().rvB();
    }

    public static int iNACS() {
        return a_2.getInstance().iNACS();
    }

    /**
     * Uses a static c_2 method and maps its boolean to 1 or 0. iIneX goes through the c_2
     * instance, and iNCn returns c_2's int unchanged.
     */
    public static int iIlS(String a) {
        return c_2.iIlS(a) ? 1 : 0;
    }

    public static int iIneX() {
        return c_2.getInstance().iIneX() ? 1 : 0;
    }

    public static int iNCn() {
        return c_2.iNCn();
    }

    public static String gUSIo() {
        return h_2.nGUSIo();
    }

    /**
     * Calls the static h_2 getter only when the h_2 instance reports gsLdLbS; otherwise it returns
     * "". The other get methods that check gsLdLbS fall back in the same way, to "", 0, 0.0 or -1.
     */
    public static String getArRlt() {
        return h_2.getInstance().gsLdLbS()?h_2.ngetArRlt():"";
    }

    public static void setFiCE(long v) {
        f_2.getInstance().setFiCE(v);
    }

    public static String sdSCPL() {
        return h_2.sdSCPL();
    }

    public static int sdShArDg() {
        return h_2.getInstance().sdShArDg();
    }

    public static int getIsNeUr() {
        return isNeUr;
    }

    public static void setIsNeUr(int isNeUr) {
        MJSDK.isNeUr = isNeUr;
    }

    /**
     * The fallback here is -1 rather than 0, so a caller can tell an unavailable result from a
     * zero one.
     */
    public static double getFsLddAPe(int appState) {
        return h_2.getInstance().gsLdLbS()?h_2.ngetFsLddAPe(appState):-1;
    }

    /**
     * Read before every i_2 call in this class; 0 means those calls run.
     */
    public static int getIsAmaP() {
        return isAmaP;
    }

    public static void setIsAmaP(int isAmaP) {
        MJSDK.isAmaP = isAmaP;
    }

    public static String getDPSU() {
        return debugPurchaseUrl;
    }

    /**
     * Also sets isDPWS to true, so storing a URL turns that flag on.
     */
    public static void setDPSU(String dpsUrl) {
        isDPWS = true;
        debugPurchaseUrl = dpsUrl;
    }

    public static boolean getIsDPWS() {
        return isDPWS;
    }

    /**
     * Clears or sets only the flag; the URL stored by setDPSU stays as it was.
     */
    public static void setIsDPWS(boolean dps) {
        isDPWS = dps;
    }

    public static String getFiTLS() {
        return fiTLS;
    }

    public static void setFiTLS(String str) {
        fiTLS = str;
    }


    public static boolean getIsUseAbWp(){
        return isUseAbWp;
    }

    public static void setIsUseAbWp(boolean isUseAbWp){
        MJSDK.isUseAbWp = isUseAbWp;
    }

    public static void AMdPy(String s) {
        ar.getInstance().AMdPy(s);
    }

    public static void AUdSc(String s, int count) {
        ar.getInstance().AUdSc(s, count);
    }

    public static void AoDCrPEPr(String s) {
        e_2.AoDCrPEPr(s);
    }

    public static void AoDE(String a, String b) {
        e_2.AoDE(a, b);
    }

    public static void AoDPEPr(String s) {
        e_2.AoDPEPr(s);
    }

    public static void AoDUPr(String s) {
        e_2.AoDUPr(s);
    }

    public static void CmRd() {
        ar.getInstance().CmRd();
    }

    /**
     * EoMtd, EwAsTk and EwTdPl hand the Runnable to TaskScheduler.schedule with 0L, to execute and
     * to executeOnThreadPool respectively. EwLopTd above uses postToWorkerThread.
     */
    public static void EoMtd(Runnable runnable) {
        TaskScheduler.INSTANCE.schedule(runnable, 0L);
    }

    public static void EwAsTk(Runnable runnable) {
        TaskScheduler.INSTANCE.execute(runnable);
    }

    public static void EwTdPl(Runnable runnable) {
        TaskScheduler.INSTANCE.executeOnThreadPool(runnable);
    }

    public static void GATAR() {
        ar.getInstance().GATAR();
    }

    public static String GInPth() {
        return h_2.getInstance().GInPth();
    }

    public static void JAc(String s) {
        ar.getInstance().JAc(s);
    }

    public static void MJDZn() {
        h_2.getInstance().MJDZn();
    }

    public static void MJFB(String a, String b) {
        h_2.getInstance().MJFB(a, b);
    }

    public static void MJGTSe() {
        h_2.getInstance().MJGTSe();
    }

    public static void MJHaT() {
        h_2.getInstance().MJHaT();
    }

    /**
     * The MJI methods below return h_2's int results unchanged, with no mapping to 1 or 0.
     */
    public static int MJIHMP() {
        return h_2.getInstance().MJIHMP();
    }

    public static int MJINcaE() {
        return h_2.getInstance().MJINcaE();
    }

    public static int MJIPAG() {
        return h_2.getInstance().MJIPAG();
    }

    public static int MJIPCG() {
        return h_2.getInstance().MJIPCG();
    }

    public static int MJIPG(String s) {
        return h_2.getInstance().MJIPG(s);
    }

    public static void MJIg(String s) {
        h_2.getInstance().MJIg(s);
    }

    public static void MJIvFb(String a, String b) {
        h_2.getInstance().MJIvFb(a, b);
    }

    public static void MJLgFb() {
        h_2.getInstance().MJLgFb();
    }

    public static void MJLgFbWFd() {
        h_2.getInstance().MJLgFbWFd();
    }

    public static void MJLgGg() {
        h_2.getInstance().MJLgGg();
    }

    public static void MJLtFb() {
        h_2.getInstance().MJLtFb();
    }

    public static void MJLtGg() {
        h_2.getInstance().MJLtGg();
    }

    /**
     * The no-argument form calls c_2's MJOpSoAAp instance method, while MJOpSoA passes its string
     * to the static c_2.MJOpSo.
     */
    public static void MJOpSo() {
        c_2.getInstance().MJOpSoAAp();
    }

    public static void MJOpSoA(String s) {
        c_2.MJOpSo(s);
    }

    public static void MJRqAm() {
        h_2.getInstance().MJRqAm();
    }

    public static void MJSaFb(String a, String b, String c) {
        h_2.getInstance().MJSaFb(a, b, c);
    }

    public static void MJVba(long duration) {
        h_2.getInstance().MJVba(duration);
    }

    public static int MJgVe() {
        return h_2.getInstance().MJgVe();
    }

    public static String MJgVeN() {
        return h_2.getInstance().MJgVeN();
    }

    /**
     * MJpae and MJpaeS reach i_2 only while isAmaP is 0, like the other i_2 calls.
     */
    public static void MJpae(String s, int count) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().MJpae(s, count);
        }
    }

    public static void MJpaeS(String s, int count, String b) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().MJpaeS(s, count, b);
        }
    }

    /**
     * Posts the static e_2.nSPLl, not a method named SPLl.
     */
    public static void SPLl() {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                e_2.nSPLl();
            }
        }, 0);
    }

    public static void TGFlu() {
        e_2.TGFlu();
    }

    public static void URdm(String s) {
        rdm.getInstance().URdm(s);
    }

    public static void addESC(String s) {
        h_2.getInstance().addESC(s);
    }

    public static void addTGUP(String s) {
        e_2.addTGUP(s);
    }

    public static int clDlFiF() {
        return f_2.getInstance().clDlFiF();
    }

    public static void clearTGEPP(String s) {
        e_2.clearTGEPP(s);
    }

    /**
     * v is captured by value and the static h_2.coCPL runs later through TaskScheduler.
     */
    public static void coCPL(int v) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                h_2.coCPL(v);
            }
        }, 0);
    }

    public static void fiEBtOd(String arg1, String value) {
        e_2.getInstance().fiEBtOd(arg1, value);
    }

    /**
     * Static f_2 getter, unlike the f_2 instance getters that follow.
     */
    public static String gDID() {
        return f_2.gDID();
    }

    public static String gEtDeTeSFRV() {
        return h_2.gEtDeTeSFRV();
    }

    public static void gFBUGFd() {
        h_2.getInstance().gFBUGFd();
    }

    public static String gFiTGId() {
        return f_2.getInstance().gFiTGId();
    }

    public static String gFiTTId() {
        return f_2.getInstance().gFiTTId();
    }

    public static String gFiTV1(int index) {
        return f_2.getInstance().gFiTV1(index);
    }

    public static String gFiTV2(int index) {
        return f_2.getInstance().gFiTV2(index);
    }

    public static String gGgUId() {
        return h_2.getInstance().gGgUId();
    }

    public static String gGgUNa() {
        return h_2.getInstance().gGgUNa();
    }

    public static void gcahLP() {
        h_2.getInstance().gcahLP();
    }

    /**
     * Both ints go to the static h_2 getter only when gsLdLbS is true; otherwise it returns 0.0.
     */
    public static double getAsDcEp(int a, int b) {
        return h_2.getInstance().gsLdLbS()?h_2.ngetAsDcEp(a, b):0.0;
    }

    public static String getAsDyRee(int a) {
        return h_2.getInstance().gsLdLbS()?h_2.ngetAsDyRee(a):"";
    }

    public static String getBiDid() {
        return h_2.getInstance().gsLdLbS()?h_2.ngetBiDid():"";
    }

    public static int getCLV() {
        return h_2.getInstance().gsLdLbS()?h_2.ngetCLV():0;
    }

    public static String getCmgnmXds() {
        return h_2.getInstance().gsLdLbS()?h_2.ngetCmgnmXds():"";
    }

    /**
     * getFiCL and getFiCS are static f_2 lookups by key and do not check gsLdLbS.
     */
    public static long getFiCL(String key) {
        return f_2.getFiCL(key);
    }

    public static String getFiCS(String key) {
        return f_2.getFiCS(key);
    }

    public static int getGDPRType() {
        return gdprType;
    }

    public static boolean getIsOCkArWSQt() {
        return isOCkArWSQt;
    }

    public static boolean getIsSIAN() {
        return isSIAN;
    }

    public static boolean getIsUseFirebaseFirstOpenTime() {
        return isUseFirebaseFirstOpenTime;
    }

    public static boolean getIsUseKpTtd() {
        return isUseKpTtd;
    }

    public static String getNC() {
        return h_2.getNC();
    }

    public static String getNCMx() {
        return h_2.getNCMx();
    }

    public static int getNotifyIcon() {
        return notifyIcon;
    }

    /**
     * Returns 0 when h_2 does not report gsLdLbS.
     */
    public static int getPraSae() {
        return h_2.getInstance().gsLdLbS()?h_2.ngetPraSae():0;
    }

    public static long getRNtUTS() {
        return h_2.getRNtUTS();
    }

    public static String gtALLua() {
        return h_2.getInstance().gtALLua();
    }

    public static String gtFiDBD(String s) {
        return f_2.getInstance().gtFiDBD(s);
    }

    public static void gtFiIbU(String a, String b) {
        f_2.getInstance().gtFiIbU(a, b);
    }

    public static void gtFiIbV(String s) {
        f_2.getInstance().gtFiIbV(s);
    }

    public static void gtFiMD(String a, String b, String c) {
        f_2.getInstance().gtFiMD(a, b, c);
    }

    public static String gtFiRkI() {
        return f_2.getInstance().gtFiRkI();
    }

    public static void gtFiSBFBUI(String a, String b) {
        f_2.getInstance().gtFiSBFBUI(a, b);
    }

    public static String gtLLua() {
        return h_2.getInstance().gtLLua();
    }

    public static long gtTDk() {
        return h_2.getInstance().gtTDk();
    }

    /**
     * Reads h_2.tgMDID, while stTGDID further down writes through e_2.
     */
    public static String gtTGDID() {
        return h_2.tgMDID();
    }

    public static long gtTMy() {
        return h_2.getInstance().gtTMy();
    }

    public static void hARNA() {
        a_2.getInstance().hARNA();
    }

    /**
     * The index goes to a_2 unchanged; hARNA is the same call without an index.
     */
    public static void hARNAI(int index) {
        a_2.getInstance().hARNAI(index);
    }

    public static void hNA() {
        a_2.getInstance().hNA();
    }

    public static void heVPEil(String s) {
        h_2.getInstance();
        h_2.heVPEil(s);
    }

    /**
     * The three strings are captured by the Runnable and passed to a_2 later through
     * TaskScheduler. iAznTM and the Vo variants below follow the same pattern with their own a_2
     * methods.
     */
    public static void iAzn(String a, String b, String c) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iAzn(a, b, c);
            }
        }, 0);
    }

    public static void iAznTM(String a, String b, String c) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iAznTM(a, b, c);
            }
        }, 0);
    }

    public static void iAznVo(String a, String b, String c, String d) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iAznVo(a, b, c, d);
            }
        }, 0);
    }

    public static void iAznVoTM(String a, String b, String c, String d) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iAznVoTM(a, b, c, d);
            }
        }, 0);
    }

    /**
     * The ids array is captured by reference, not copied, so changes the caller makes to it before
     * the posted Runnable runs are seen by a_2.
     */
    public static void iB(String[] ids, int count, int a, int b) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iB(ids, a, b);
            }
        }, 0);
    }

    /**
     * The JS form takes the ids as one string and forwards it with the two ints unchanged.
     */
    public static void iBJS(String ids, int a, int b) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iBJS(ids, a, b);
            }
        }, 0);
    }

    /**
     * Same posting pattern as iB, forwarding to a_2.iBNav.
     */
    public static void iBNav(String[] ids, int count, int a, int b) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iBNav(ids, a, b);
            }
        }, 0);
    }

    public static void iBNavJS(String ids, int a, int b) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iBNavJS(ids, a, b);
            }
        }, 0);
    }

    /**
     * Besides the ids, passes four ints to a_2.iBNavpx after the posted Runnable runs.
     */
    public static void iBNavpx(String[] ids, int count, int a, int b, int c, int d) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iBNavpx(ids, a, b, c, d);
            }
        }, 0);
    }

    public static int iFAlL() {
        return h_2.getInstance().iFAlL();
    }

    public static int iGgAlL() {
        return h_2.getInstance().iGgAlL();
    }

    /**
     * The same array-capture rule as iB applies to this and to the other init methods that take
     * arrays below.
     */
    public static void iIG(String[] ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iIG(ids);
            }
        }, 0);
    }

    /**
     * The FJS forms here and below take the ids as a single string instead of an array.
     */
    public static void iIGFJS(String ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iIGFJS(ids);
            }
        }, 0);
    }

    public static void iISG(String[] ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iISG(ids);
            }
        }, 0);
    }

    public static void iIWA(String[] ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iIWA(ids);
            }
        }, 0);
    }

    public static void iIWAFJS(String ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iIWAFJS(ids);
            }
        }, 0);
    }

    /**
     * ids, ids2 and count go to a_2 together, and the FJS form below passes the two id strings
     * without a count.
     */
    public static void iIWP(String[] ids, String[] ids2, int count) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iIWP(ids, ids2, count);
            }
        }, 0);
    }

    public static void iIWPFJS(String ids, String ids2) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iIWPFJS(ids, ids2);
            }
        }, 0);
    }

    /**
     * The float scale is passed through unchanged, together with the id and two ints.
     */
    public static void iNA(String id, int a, int b, float scale) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iNA(id, a, b, scale);
            }
        }, 0);
    }

    /**
     * The reward-ad init methods below follow the same posting pattern, with FJS forms taking
     * strings.
     */
    public static void iRVG(String[] ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iRVG(ids);
            }
        }, 0);
    }

    public static void iRVGFJS(String ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iRVGFJS(ids);
            }
        }, 0);
    }

    public static void iRVSG(String[] ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iRVSG(ids);
            }
        }, 0);
    }

    public static void iRVWA(String[] ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iRVWA(ids);
            }
        }, 0);
    }

    public static void iRVWAFJS(String ids) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iRVWAFJS(ids);
            }
        }, 0);
    }

    /**
     * The two arrays are captured by reference along with count.
     */
    public static void iRVWP(String[] ids, String[] ids2, int count) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iRVWP(ids, ids2, count);
            }
        }, 0);
    }

    public static void iRVWPFJS(String ids, String ids2) {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                a_2.getInstance().iRVWPFJS(ids, ids2);
            }
        }, 0);
    }

    /**
     * Reads both app ids and the call type from resources, then calls the four-argument initSDK. A
     * null activity returns at once, so currentActivity keeps its previous value.
     */
    public static void initSDK(Activity activity) {
        if (activity == null) {
            return;
        }
        String tgaAppId = activity.getApplicationContext().getResources().getString(R.string.tga_app_id);
        // A tga id equal, ignoring case, to the decoded placeholder becomes "", and the same is
        // done for a null value.
        String tgaId = tgaAppId == null
                || tgaAppId.equalsIgnoreCase(StringDecoder.decode("", "")) ? ""
                : tgaAppId;
        String mjAppId = activity.getApplicationContext().getResources().getString(R.string.mj_app_id);
        // The mj id uses the same rule with the comparison inverted: a non-null value that does
        // not match the decoded placeholder is kept, and anything else becomes "".
        String mjId = mjAppId != null
                && !mjAppId.equalsIgnoreCase(StringDecoder.decode("", "")) ? mjAppId
                : "";
        // The call type comes from the call_type integer resource, so callType is overwritten by
        // that resource value.
        initSDK(activity, activity.getApplicationContext().getResources().getInteger(R.integer.call_type), tgaId, mjId);
    }

    /**
     * a_2's boolean becomes 1 or 0, and isPad maps c_2's answer the same way.
     */
    public static int isGDPRRegion() {
        return a_2.getInstance().isGDPRRegion() ? 1 : 0;
    }

    public static int isPad() {
        return c_2.getInstance().isPad() ? 1 : 0;
    }

    /**
     * Returns h_2's int as is, with no mapping.
     */
    public static int isTestTmp() {
        return h_2.getInstance().isTestTmp();
    }

    public static void oGCSa() {
        h_2.getInstance().oGCSa();
    }

    public static void oGCSp() {
        h_2.getInstance().oGCSp();
    }

    public static int reF(String a, String b) {
        return h_2.getInstance().reF(a, b);
    }

    public static void rhPmtBr(String s) {
        a_2.getInstance().rhPmtBr(s);
    }

    public static void rhPmtIl(String s) {
        a_2.getInstance().rhPmtIl(s);
    }

    public static void rhPmtReo(String s) {
        a_2.getInstance().rhPmtReo(s);
    }

    public static void rtAm(String s) {
        h_2.getInstance().rtAm(s);
    }

    public static void rtAmI(String s, int index) {
        h_2.getInstance().rtAmI(s, index);
    }

    /**
     * Converts seconds to milliseconds for setBannerShowLoaderInterval and passes the same value
     * twice, while sMaBSLIS receives the unconverted seconds twice. For example, 30 gives 30000
     * and 30000 to the first call and 30 and 30 to the second.
     */
    public static void sBrRsSc(int seconds) {
        // The multiplication is done in int, so values above 2147483 seconds overflow and wrap to
        // a negative number of milliseconds.
        int millis = seconds * 1000;
        a_2.setBannerShowLoaderInterval(millis, millis);
        a_2.sMaBSLIS(seconds, seconds);
    }

    public static void sFiRpDC() {
        f_2.getInstance().sFiRpDC();
    }

    public static void sNA() {
        a_2.getInstance().sNA();
    }

    public static void sOVs(String s) {
        u_2.sOVs(s);
    }

    /**
     * Posts the static e_2.saAp through TaskScheduler instead of calling it inline.
     */
    public static void saAp() {
        TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                e_2.saAp();
            }
        }, 0);
    }

    public static void sctFAm() {
        h_2.getInstance().sctFAm();
    }

    public static void sdMaU(String a, String b, String c, String d) {
        h_2.getInstance().sdMaU(a, b, c, d);
    }

    /**
     * Replaces any earlier extension listener; null is accepted.
     */
    public static void setExtListener(CallBackInterfaceExt callbackExt) {
        MJSDK.callbackExt = callbackExt;
    }

    /**
     * Any int is accepted, and getGDPRType returns it unchanged.
     */
    public static void setGDPRType(int type) {
        gdprType = type;
    }

    public static void setIsInit(boolean b) {
        isInit = b;
    }

    public static void setIsOCkArWSQt(boolean b) {
        isOCkArWSQt = b;
    }

    public static void setIsUseFirebaseFirstOpenTime(boolean b) {
        isUseFirebaseFirstOpenTime = b;
    }

    public static void setIsUseKpTtd(boolean b) {
        isUseKpTtd = b;
    }

    /**
     * The listener is replaced on every call, but the map is created only once. Strings stored by
     * earlier callback setters therefore survive a change of listener.
     */
    public static void setJSListener(CallBackInterfaceForJS callbackJS) {
        MJSDK.callbackJS = callbackJS;
        if (mapCallbackJS == null) {
            mapCallbackJS = new HashMap<>();
        }
    }

    public static void setSII(long n) {
        a_2.getInstance().setSII(n);
    }

    public static void setSnTe(int v) {
        f_2.getInstance().setSnTe(v);
    }

    public static void setTGEPP(String s) {
        e_2.setTGEPP(s);
    }

    public static void setTGUP(String s) {
        e_2.setTGUP(s);
    }

    public static void setTGUPO(String s) {
        e_2.setTGUPO(s);
    }

    /**
     * As with setJSListener, the map is created only the first time. Ids registered through
     * sbUCBFns stay registered when a new Unity listener is set.
     */
    public static void setUnityListener(CallBackInterfaceForUnity callbackUnity) {
        MJSDK.callbackUnity = callbackUnity;
        if (mapCallbackUnity == null) {
            mapCallbackUnity = new HashMap<>();
        }
    }

    public static void shAm() {
        h_2.getInstance().shAm();
    }

    public static void shLb(String s) {
        h_2.getInstance().shLb(s);
    }

    public static void showCFSecond() {
        a_2.getInstance().showCFSecond();
    }

    public static void smFiS(String s, int v) {
        f_2.getInstance().smFiS(s, v);
    }

    /**
     * Goes through the e_2 instance; gtTGDID reads the id back through a static h_2 method.
     */
    public static void stTGDID(String s) {
        e_2.getInstance().stTGDID(s);
    }

    public static void swLV() {
        h_2.getInstance().swLV();
    }

    public static void tjE(String s) {
        e_2.tjE(s);
    }

    /**
     * tjEWV passes the int value with the event name; tjE passes only the name.
     */
    public static void tjEWV(String s, int value) {
        e_2.tjEWV(s, value);
    }

    public static void trPmtInl(String s) {
        a_2.getInstance().trPmtInl(s);
    }

    public static void trPmtReo(String s) {
        a_2.getInstance().trPmtReo(s);
    }

    /**
     * Passes false as a third argument to f_2.ulFiEF; this method has no way to pass true.
     */
    public static void ulFiEF(String a, String b) {
        f_2.getInstance().ulFiEF(a, b, false);
    }

    /**
     * Keyed overload of the reward check; iCSRVG() with no key calls a different a_2 method and
     * does not pass "".
     */
    public static int iCSRVG(String key) {
        return a_2.getInstance().iCSRVG(key) ? 1 : 0;
    }

    public static boolean getIsUseT() {
        return false;
    }

    public static boolean getIsUseYAM() {
        return false;
    }

    public static void setIsUseT(boolean b) {
    }

    public static void setIsUseYAM(boolean b) {
    }

}
