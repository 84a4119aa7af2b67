/*
 * Wraps several Firebase services (Remote Config, Auth, Realtime Database, Firestore and Storage)
 * behind the singleton INSTANCE, whose public fields hold the state shared by all calls, such as
 * authReady, the fiApp and storageApp FirebaseApps, the two extra Firestores and the remote-config
 * fetch state. Most entry points first check authReady and, when it is false, sign in (with a
 * Facebook credential when MJSDK.getIsUseF(), e_2.getIsFIS() and a current AccessToken allow,
 * otherwise anonymously), then hand off to a worker method, either directly or from a listener.
 * Results come back through the report* methods, which post to the worker thread and pick the
 * Cocos, Unity or JS callback by MJSDK.callType, or through the native methods at the end. Many
 * network steps retry by reposting themselves to TaskScheduler with a retry counter that stops at
 * five.
 */
package com.facebook.analytics;

import act.FirestoreFailureListener;
import act.FirestoreRetryListener;
import act.FirestoreSetFailListener;
import act.FirestoreSnapshotListener;
import act.FirestoreWriteFailListener;
import act.FirestoreWriteSuccessListener;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.DownloadCallback;
import callback.ResultCallback;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.LogUtil;
import crypto.StringDecryptor;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.AccessToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.tencent.mmkv.MMKV;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;


import com.google.firebase.FirebaseOptions;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonParams;

import sql.render.ConfigParser;

import playgames.PlayGamesManager;

import strings.StringDecoder;

import app.sync.SuccessFlagListener;
import app.sync.SuccessFlagUpdater;
import app.sync.AuthCompleteListener;
import app.sync.TextDownloadThread;
import app.sync.DownloadCompleteBasicListener;
import app.sync.DownloadCompleteSimpleListener;
import app.sync.DownloadPathListener;
import app.sync.DownloadCompleteListener;
import app.sync.DownloadCompleteQuietListener;
import app.sync.DownloadFallbackListener;
import app.sync.DownloadFailureListener;
import app.sync.DownloadSuccessListener;
import app.sync.GameFileUploadThread;
import app.sync.FirebaseStorageManager;
import app.sync.NoOpFailureListener;
import app.sync.FlCollectionSuccessListener;
import app.sync.EmptyFailureListener;
import app.sync.SnapshotSuccessListener;
import app.sync.IgnoreFailureListener;
import app.sync.VoidSuccessListener;
import app.sync.DownloadCompleteNoRetryListener;
import app.sync.DownloadFallbackRetryListener;
import app.sync.DownloadCompleteSilentListener;
import app.sync.DownloadRetryOnCompleteListener;
import app.sync.ConfigFetchRetryListener;
import app.sync.ConfigSyncListener;
import app.sync.ChecksumRetryListener;
import app.sync.FileCompleteListener;
import app.sync.FileCompleteRetryListener;
import app.sync.FileRetryListener;
import app.sync.ConfigFetchSimpleListener;
import app.sync.ConfigFetchAltListener;
import app.sync.ConfigFetchListener;
import app.sync.DownloadRetryCodeCompleteListener;
import app.sync.DownloadRetryCodeListener;
import app.sync.ResourceUpdater;
import app.sync.FetchListener;
import app.sync.FileSaveListener;
import app.sync.FetchRetryListener;
import app.sync.DownloadTypedCompleteListener;
import app.sync.CacheWriteCompleteListener;
import app.sync.SubmitScoreFbAuthListener;
import app.sync.UserIdentifierThread;
import app.sync.ChecksumFailureListener;
import app.sync.ChecksumVerifyListener;
import app.sync.ConfigPairRetryListener;

import text.StringHelper;

/**
 * Firebase integration of the SDK: remote config, auth, realtime database, Firestore and storage.
 */
public class f_2 {

    /**
     * The single shared instance; the static helpers that touch state reach it through
     * getInstance(), so every caller sees the same flags, apps and cached values.
     */
    public static final f_2 INSTANCE = new f_2();

    /**
     * Default-app FirebaseAuth, assigned by whichever entry point first finds authReady false;
     * UploadFbAuthListener and SyncFbAuthListener call signInAnonymously on it again, so it must
     * be set before those listeners run, which the entry points do before they attach them.
     */
    public FirebaseAuth auth;

    /** Date of the last cached database value. */
    public Date lastUpdateDate;

    /** Running storage download, if any. */
    public FileDownloadTask downloadTask;

    /**
     * Set to true by checkNetworkThenInit once the network state is non-zero; read through getFiIS
     * and writable through setFiIS.
     */
    public boolean fiEnabled = false;

    /** Last remote-config fetch time. */
    public long fiLastTime = 0L;

    /** Remote-config fetch state; values are read when it equals 1. */
    public short fiFetchState = -1;

    /**
     * Delimited string read as 1-based pairs by gFiTV1 and gFiTV2; set through setFiTCg.
     */
    public String fiCg = "";

    /**
     * Delimited string: gFiTGId returns its first element and gFiTTId its second.
     */
    public String fiGroupIds = "";

    /** Remote-config fetch interval. */
    public long fiCacheExpiry = 3600L;

    /**
     * True once the default FirebaseAuth has a signed-in user. It is a boxed Boolean tested with
     * plain if, so it must never be null; the constructor sets FALSE and the listeners assign
     * task.isSuccessful(), which is never null.
     */
    public Boolean authReady;

    /** Firebase app used by the FL Firestore calls. */
    public FirebaseApp fiApp;

    /**
     * Sign-in state of fiApp; fetchFlCollection, fetchFlFirestoreDoc, sFisUD and scheduleFlSync do
     * nothing while it is false.
     */
    public Boolean flAuthReady;

    /** Infobox version read from the realtime database. */
    public int ibVersion;

    /**
     * Starts TRUE so the first stale gtFiDBD call can launch one TextDownloadThread; gtFiDBD
     * clears it when it starts that thread and sets it again when lastUpdateDate no longer formats
     * like the current date.
     */
    public Boolean fetchPending;

    /**
     * Value returned by gtFiDBD while lastUpdateDate is current; gtFiDBD calls isEmpty on it, so
     * it must stay non-null.
     */
    public String cachedDbValue;

    /**
     * Pending time that sFiRpDC writes into the key-value store under the user's time key before
     * resetting it to 0.
     */
    public long storedTime;

    /** Firebase app used by the storage calls that go through runWhenStorageReady. */
    public FirebaseApp storageApp;

    /**
     * True after storageApp's own FirebaseAuth has a user; runWhenStorageReady then runs actions
     * without another sign-in check. A failed sign-in leaves it false, so the next action tries
     * again.
     */
    public Boolean storageAuthed;

    /**
     * TRUE only while runWhenStorageReady's anonymous sign-in is in flight; other callers then
     * poll every second instead of starting a second sign-in.
     */
    public Boolean storageInitializing;

    /**
     * Firestore of the app built by itFSeMjAct; writeMjActJson, writeMjActMerge and
     * writeMjActArray skip their work while it is null.
     */
    public FirebaseFirestore firestoreAct;

    /**
     * Firestore of the app built by itFSeMJCon; writeFirestoreValue reports the request as invalid
     * while it is null.
     */
    public FirebaseFirestore firestore;

    /** Which user id backs storage paths: 1, 2 or 3, see getFiUserId(). */
    public int fiSourceType;

    /**
     * The boxed flags get non-null values here because they are unboxed in plain if tests
     * throughout the class; fiSourceType starts at 2, which getFiUserId maps to the Play Games
     * player id.
     */
    public f_2() {
        Boolean falseValue = Boolean.FALSE;
        authReady = falseValue;
        fiApp = null;
        flAuthReady = falseValue;
        ibVersion = 0;
        fetchPending = Boolean.TRUE;
        cachedDbValue = "";
        storedTime = 0L;
        storageApp = null;
        storageAuthed = falseValue;
        storageInitializing = falseValue;
        firestoreAct = null;
        firestore = null;
        fiSourceType = 2;
    }

    /**
     * Delivers a download failure code on the worker thread: callType 2 calls the Cocos bridge, 3
     * calls the Unity callback when it is set, anything else is only logged. Every branch then
     * passes the time taken at the start of the task and a decoded name to e_2.tgFiTCBPE.
     */
    public static void reportDownloadFailed(int code) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseDownloadFileFailed(code);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseDownloadFileFailedListener(code);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Same dispatch as reportDownloadFailed, with no payload, for metadata requests that could not
     * be answered.
     */
    public static void reportMetaDataFailed() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetMetaDataFailed();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseGetMetaDataFailedListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Reports a score read; Unity receives the key and the JSON, while Cocos receives only the
     * JSON.
     */
    public static void reportScoresSuccess(String rawKey, String result) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            // Copied to a local because a lambda cannot reassign the captured parameter; a decoded
            // prefix is stripped from it, so the userPath built in gtFiSBFBUI can come back to
            // Unity without that prefix.
            String key = rawKey;
            if (key.startsWith(StringDecoder.decode("", ""))) {
                key = key.replace(StringDecoder.decode("", ""), "");
            }
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetScoresSuccess(result);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseGetScoresSuccessListener(key, result);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /** Returns the stored device UUID, or derives one from the device ids and stores it. */
    public static String buildDeviceId() {
        // A stored value wins over every derived id, so the result stays the same across calls
        // even when the device ids change or become available later.
        String storedId = KeyValueStore.getInstance()
                .getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
        String androidId = c_2.getAddD();
        try {
            if (storedId != null) {
                // fromString parses the stored text and toString gives it back in canonical form;
                // malformed text throws into the catch and the method returns "".
                return UUID.fromString(storedId).toString();
            }
            UUID deviceId;
            // Fallback order: Android id, then advertising id, then c_2.getgApsID(), then a random
            // UUID. nameUUIDFromBytes gives the same name-based UUID for the same bytes, so a
            // device with the same id gets the same result even without storage.
            if (!StringUtils.isEmptyOrNullLiteral(androidId)) {
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(StringDecoder.decode("", "")));
            } else {
                String googleAdId = c_2.getgAID();
                if (!StringUtils.isEmptyOrNullLiteral(googleAdId)) {
                    deviceId = UUID.nameUUIDFromBytes(googleAdId.getBytes(StringDecoder.decode("", "")));
                } else {
                    String apsId = c_2.getgApsID();
                    if (!StringUtils.isEmptyOrNullLiteral(apsId)) {
                        deviceId = UUID.nameUUIDFromBytes(apsId.getBytes(StringDecoder.decode("", "")));
                    } else {
                        deviceId = UUID.randomUUID();
                    }
                }
            }
            // Stored so later calls return the same value, which is what keeps the random branch
            // stable across calls.
            KeyValueStore.getInstance()
                    .putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""), deviceId.toString());
            return deviceId.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the realtime-database key for the user: "" when neither FiDB nor FiCF is in use,
     * otherwise a prefixed id taken from h_2.gFbUId() (when h_2.iFAlL() is non-zero and the id is
     * non-empty), else from the advertising id, else from buildDeviceId(). smFiS calls it each
     * time a score is written.
     */
    public static String buildFiUserKey() {
        if (!MJSDK.getIsUseFiDB() && !MJSDK.getIsUseFiCF()) {
            return "";
        }
        // Calls h_2.fhFUIN() while the id is still empty; the next test reads gFbUId() again after
        // that call, and only falls through to the advertising id when it is still empty.
        if (h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        if (h_2.getInstance().iFAlL() != 0 && !h_2.getInstance().gFbUId().isEmpty()) {
            return new StringBuilder(StringDecoder.decode("", ""))
                    .append(StringDecryptor.decryptIfEnabled(h_2.getInstance().gFbUId())).toString();
        }
        if (!c_2.getgAID().isEmpty()) {
            return new StringBuilder(StringDecoder.decode("", ""))
                    .append(StringDecryptor.decryptIfEnabled(c_2.getgAID())).toString();
        }
        return new StringBuilder(StringDecoder.decode("", "")).append(buildDeviceId()).toString();
    }

    /**
     * Static entry for the document write that replaces the whole document; starts
     * writeMjActMerge's retry chain at 0.
     */
    public static void adFSeMjAct(String docId, String json) {
        getInstance().queueMjActMerge(0, docId, json);
    }

    /**
     * Appends a decoded suffix to MJSDK.GInPth() unless the path already ends with it, so applying
     * the method to its own result adds nothing.
     */
    public static String fiStDdRtDy() {
        String path = MJSDK.GInPth();
        return !path.endsWith(StringDecoder.decode("", ""))
                ? path.concat(StringDecoder.decode("", "")) : path;
    }

    /**
     * Same value as buildDeviceId(), including its stored copy.
     */
    public static String gDID() {
        return buildDeviceId();
    }

    public static short getFFiT() {
        return getInstance().fiFetchState;
    }

    public static long getFLTFFi() {
        return getInstance().fiLastTime;
    }

    /**
     * Reads a remote-config long only after a fetch has happened, meaning fiLastTime is non-zero
     * or fiFetchState is 1; otherwise, when FiC is off, or when the call throws, it returns 0.
     */
    public static long getFiCL(String key) {
        long defaultValue = 0L;
        try {
            if (MJSDK.getIsUseFiC()) {
                if (0L != getInstance().fiLastTime) {
                    return FirebaseRemoteConfig.getInstance().getLong(key);
                }
                // With no recorded fetch time, fiFetchState 1, which RemoteConfigFetchListener
                // sets after a successful fetch, is the other sign that activated values exist.
                return 1 == getInstance().fiFetchState ? FirebaseRemoteConfig.getInstance().getLong(key) : defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * String counterpart of getFiCL: "" when FiC is off, when no fetch has been seen, or when the
     * read throws.
     */
    public static String getFiCS(String key) {
        try {
            if (MJSDK.getIsUseFiC()) {
                if (0L != getInstance().fiLastTime) {
                    return FirebaseRemoteConfig.getInstance().getString(key);
                }
                if (1 == getInstance().fiFetchState) {
                    return FirebaseRemoteConfig.getInstance().getString(key);
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFiTCg() {
        return getInstance().fiCg;
    }

    public static String getFiTGD() {
        return getInstance().fiGroupIds;
    }

    public static f_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Exceptions from initAuthAndAnalytics are printed here so they never reach the caller.
     */
    public static void iFiND() {
        try {
            getInstance().initAuthAndAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a second FirebaseApp from a delimited config string and keeps its Firestore in
     * firestore for writeFirestoreValue. The string needs at least six parts in the order
     * application id, API key, database URL, project id, storage bucket, tracking id; fewer parts
     * throw ArrayIndexOutOfBoundsException, which is not caught here. With no current activity
     * nothing is built.
     */
    public static void itFSeMJCon(String config) {
        f_2 instance = getInstance();
        if (!StringUtils.isEmpty(config)) {
            FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
            String[] parts = config.split(StringDecoder.decode("", ""));
            builder.setApplicationId(parts[0]);
            builder.setApiKey(parts[1]);
            builder.setDatabaseUrl(parts[2]);
            builder.setProjectId(parts[3]);
            builder.setStorageBucket(parts[4]);
            builder.setGcmSenderId(null);
            builder.setGaTrackingId(parts[5]);
            Context activity = MJSDK.currentActivity;
            if (activity != null) {
                // initializeApp with a name throws IllegalStateException when an app of that name
                // already exists in the process, so this should run only once per process.
                instance.firestore = FirebaseFirestore.getInstance(FirebaseApp.initializeApp(activity.getApplicationContext(),
                        builder.build(), StringDecoder.decode("", "")));
            }
        }
    }

    /**
     * Same construction as itFSeMJCon, gated also by getIsUseMJAct, keeping the Firestore in
     * firestoreAct for the three writeMjAct methods.
     */
    public static void itFSeMjAct(String config) {
        f_2 instance = getInstance();
        if (!StringUtils.isEmpty(config) && MJSDK.getIsUseMJAct()) {
            FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
            String[] parts = config.split(StringDecoder.decode("", ""));
            builder.setApplicationId(parts[0]);
            builder.setApiKey(parts[1]);
            builder.setDatabaseUrl(parts[2]);
            builder.setProjectId(parts[3]);
            builder.setStorageBucket(parts[4]);
            builder.setGcmSenderId(null);
            builder.setGaTrackingId(parts[5]);
            Context activity = MJSDK.currentActivity;
            if (activity != null) {
                instance.firestoreAct = FirebaseFirestore.getInstance(FirebaseApp.initializeApp(activity.getApplicationContext(),
                        builder.build(), StringDecoder.decode("", "")));
            }
        }
    }

    /**
     * Static entry for the server read of one document in the con Firestore; starts
     * writeFirestoreValue's retry chain at 0.
     */
    public static void raFeseEVSS(String collection, String docId) {
        getInstance().writeFirestoreValue(0, collection, docId);
    }

    /**
     * Static entry for the server query with values supplied by the caller; starts
     * saveMjActArray's retry chain at 0.
     */
    public static void rdFSeMjAct(String eventId, String values) {
        getInstance().saveMjActArray(0, eventId, values);
    }

    /**
     * Looks up a class by name, obtains an instance through a static method taking a Context and
     * calls a boolean setter on it; exits the app when that fails.
     */
    public static void rlOnFibEe() {
        // Nothing happens when FiC is off or no activity is set; the second case returns quietly,
        // without the exit in the catch block.
        if (MJSDK.getIsUseFiC()) {
            try {
                if (MJSDK.currentActivity == null) {
                    return;
                }
                // Class name, factory method name and setter name all come from decoded strings;
                // the factory is static, which is why the class object is passed as the invoke
                // target.
                Class targetClass = Class.forName(StringDecoder.decode("", ""));
                Object target = targetClass.getMethod(StringDecoder.decode("", ""),
                        Context.class).invoke(targetClass, MJSDK.currentActivity.getApplicationContext());
                targetClass.getMethod(StringDecoder.decode("", ""), boolean.class).invoke(target, Boolean.TRUE);
                // Only after both reflective calls succeed is a one-pair event sent through
                // MJSDK.TGE, so the event marks a completed setup.
                JsonParams params = new JsonParams();
                String key = StringDecoder.decode("", "");
                String value = StringDecoder.decode("", "");
                params.values.put(key, value);
                MJSDK.TGE(StringDecoder.decode("", ""), params.toJson());
            } catch (Exception e) {
                // Any failure, a missing class or method included, is printed, logged in three
                // lines and followed by h_2.exitApp(), so the reflective target must exist
                // whenever getIsUseFiC() is true and an activity is set.
                Object[] logArgs = new Object[1];
                e.printStackTrace();
                LogUtil.logError(StringDecoder.decode("", ""));
                logArgs[0] = new StringBuilder(StringDecoder.decode("", "")).append(e.getMessage()).toString();
                LogUtil.logError(logArgs);
                LogUtil.logError(StringDecoder.decode("", ""));
                h_2.getInstance().exitApp();
            }
        }
    }

    /**
     * Writes a JSON document to collection plus separator plus cleanDocId in fiApp's Firestore,
     * replacing any existing document. replaceAll treats the first decoded argument as a regular
     * expression. The write needs FiFL on, flAuthReady, fiApp, a non-empty collection and id, and
     * a non-empty map; otherwise, and on any exception in that path, nothing is written and
     * nothing is reported.
     */
    public static void sFisUD(String collection, String docId, String json) {
        f_2 instance = getInstance();
        String cleanDocId;
        if (docId != null && !docId.isEmpty()) {
            cleanDocId = docId.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else {
            cleanDocId = "";
        }
        // Parsed outside the try block, so only exceptions from the write path below are caught
        // and dropped.
        Map data = c_2.getInstance().jsonStringToMap(json);
        try {
            if (MJSDK.getIsUseFiFL() && instance.flAuthReady && instance.fiApp != null && collection != null
                    && !collection.isEmpty() && cleanDocId != null && !cleanDocId.isEmpty() && data != null
                    && data.size() > 0) {
                FirebaseFirestore.getInstance(instance.fiApp)
                        .document(collection + StringDecoder.decode("", "") + cleanDocId).set(data)
                        .addOnSuccessListener(new VoidSuccessListener()).addOnFailureListener(new IgnoreFailureListener());
            }
        } catch (Exception e) {
        }
    }

    /**
     * RemoteConfigFetchListener stores 1 after a successful fetch and fetchRemoteConfig stores 0
     * after its last failed try; getFiCL and getFiCS return values at 1 even before fiLastTime is
     * set.
     */
    public static void setFFiT(short fetchState) {
        getInstance().fiFetchState = fetchState;
    }

    public static void setFLTFFi(long fetchTime) {
        getInstance().fiLastTime = fetchTime;
    }

    public static void setFiTCg(String fiCg) {
        getInstance().fiCg = fiCg;
    }

    public static void setFiTGD(String fiGi) {
        getInstance().fiGroupIds = fiGi;
    }

    /**
     * Static entry that collects the device ids and queries with them; starts sendMjActIdsNow's
     * wait count at 0.
     */
    public static void trdFSeMjAct(String eventId) {
        getInstance().sendMjActIdsNow(0, eventId);
    }

    /**
     * Static entry for the field update of an existing document; starts writeMjActJson's retry
     * chain at 0.
     */
    public static void uatFSeMjAct(String docId, String json) {
        getInstance().queueMjActJson(0, docId, json);
    }

    /**
     * Runs on the worker thread five seconds after the call and does two independent parts: first
     * the remote-config part (network wait and app-instance id), then the FL part, which builds
     * fiApp from nGFiLP() when absent and signs it in. A failure in the first part turns FiC off
     * and sets fiFetchState to 0, so getFiCL and getFiCS fall back to defaults; failures in the FL
     * part are dropped.
     */
    public final void initFiSdk() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            if (MJSDK.getIsUseFiC()) {
                try {
                    // false makes checkNetworkThenInit wait for the network and set fiEnabled
                    // without scheduling a remote-config fetch.
                    checkNetworkThenInit(false);
                    Context activity = MJSDK.currentActivity;
                    if (activity == null) {
                        return;
                    }
                    // The id arrives asynchronously and is passed on by AppInstanceIdListener; a
                    // missing activity ends the whole task here, FL part included.
                    FirebaseAnalytics.getInstance(activity.getApplicationContext()).getAppInstanceId()
                            .addOnSuccessListener(new AppInstanceIdListener());
                } catch (Exception e) {
                    MJSDK.setIsUseFiC(false);
                    fiFetchState = 0;
                }
            }
            if (MJSDK.getIsUseFiFL()) {
                try {
                    // fiApp is built only on the first successful call; later calls reuse it and
                    // only repeat the sign-in check.
                    if (fiApp == null) {
                        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
                        // nGFiLP() is native; its result is split on a decoded separator and must
                        // give six parts in the order used below.
                        String[] parts = nGFiLP().split(StringDecoder.decode("", ""));
                        builder.setApplicationId(parts[0]);
                        builder.setApiKey(parts[1]);
                        builder.setDatabaseUrl(parts[2]);
                        builder.setProjectId(parts[3]);
                        builder.setStorageBucket(parts[4]);
                        builder.setGcmSenderId(null);
                        builder.setGaTrackingId(parts[5]);
                        Context activity = MJSDK.currentActivity;
                        if (activity == null) {
                            // Returning here also skips the sign-in, leaving flAuthReady false
                            // until a later call finds an activity.
                            return;
                        }
                        fiApp = FirebaseApp.initializeApp(activity.getApplicationContext(), builder.build(),
                                StringDecoder.decode("", ""));
                    }
                    FirebaseAuth flAuth = FirebaseAuth.getInstance(fiApp);
                    flAuth.useAppLanguage();
                    // With a user already present there is no sign-in round trip, so the sync is
                    // scheduled at once; otherwise FlAuthListener schedules it after a successful
                    // sign-in.
                    if (flAuth.getCurrentUser() == null) {
                        flAuth.signInAnonymously().addOnCompleteListener(new FlAuthListener(this));
                    } else {
                        flAuthReady = Boolean.TRUE;
                        scheduleFlSync();
                    }
                } catch (Exception e) {
                }
            }
        }, 5000L);
    }

    /**
     * Reads a whole collection, named by a decoded path, from fiApp's Firestore when FL is on and
     * signed in; results go to FlCollectionSuccessListener, while failures and exceptions are
     * dropped.
     */
    public final void fetchFlCollection() {
        String collectionPath = StringDecoder.decode("", "");
        try {
            if (MJSDK.getIsUseFiFL() && flAuthReady) {
                FirebaseApp app = fiApp;
                if (app != null) {
                    FirebaseFirestore.getInstance(app).collection(collectionPath).get()
                            .addOnSuccessListener(new FlCollectionSuccessListener())
                            .addOnFailureListener(new NoOpFailureListener());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates fields of an existing document in the act collection, whose decoded name depends on
     * MJSDK.getIsAmaP(). Firestore's update fails for a missing document, and that failure goes to
     * FirestoreFailureListener with the current retry. When c_2.iNCn() is not positive the call
     * goes back through queueMjActJson every 10 seconds until retry reaches 5, then stops without
     * reporting.
     */
    public final void writeMjActJson(String docId, String json, int retry) {
        if (firestoreAct != null && !StringUtils.isEmpty(docId) && !StringUtils.isEmpty(json)) {
            if (c_2.iNCn() > 0) {
                firestoreAct.collection(StringDecoder.decode(MJSDK.getIsAmaP() > 0 ? "" : "",
                        "")).document(docId)
                        .update((Map) ConfigParser.parse(json))
                        .addOnSuccessListener(new VoidSuccessListener())
                        .addOnFailureListener(new FirestoreFailureListener(this, retry, docId, json));
            } else if (retry < 5) {
                // Going back through queueMjActJson rather than calling this method checks the
                // MJAct flag again before each retry.
                TaskScheduler.INSTANCE.postToWorkerThread(() -> queueMjActJson(retry + 1, docId, json), 10000L);
            }
        }
    }

    /**
     * Queues syncGameIdFl on the worker thread; called from initFiSdk when a user already exists
     * and from FlAuthListener after a sign-in.
     */
    public final void scheduleFlSync() {
        try {
            if (MJSDK.getIsUseFiFL() && flAuthReady && fiApp != null) {
                TaskScheduler.INSTANCE.postToWorkerThread(this::syncGameIdFl, 0L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The two e_2.logEmbraceBreadFunc calls surround only the posting; the posted block runs later
     * on the worker thread, after the second call.
     */
    public final void initAuthAndAnalytics() {
        e_2.logEmbraceBreadFunc(StringDecoder.decode("", ""));
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            if (MJSDK.getIsUseFiC()) {
                try {
                    if (MJSDK.currentActivity == null) {
                        return;
                    }
                    // With first-open-time on, the fetch waits for the network and then another 10
                    // seconds; otherwise it starts at once with fiCacheExpiry as the interval.
                    if (MJSDK.getIsUseFirebaseFirstOpenTime()) {
                        checkNetworkThenInit(true);
                    } else {
                        fetchRemoteConfig(fiCacheExpiry, 0);
                    }
                } catch (Exception e) {
                    MJSDK.setIsUseFiC(false);
                    fiFetchState = 0;
                }
            }
            // The default app signs in when any of FiDB, FiS, FiDBI or FiCF is on. Unlike the
            // per-call sign-ins below, this path does not check e_2.getIsFIS() before using the
            // Facebook credential.
            if (MJSDK.getIsUseFiDB() || MJSDK.getIsUseFiS() || MJSDK.getIsUseFiDBI() || MJSDK.getIsUseFiCF()) {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new AuthCompleteListener(this));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new SuccessFlagListener(this));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new SuccessFlagUpdater(this));
                    }
                } else {
                    authReady = Boolean.TRUE;
                }
            }
            // Both run whether or not the sign-in has finished, because the sign-in above only
            // starts an asynchronous task.
            ResourceUpdater.instance.checkUpdateIfEnabled();
            FirebaseStorageManager.INSTANCE.startStorage();
        }, 0L);
        e_2.logEmbraceBreadFunc(StringDecoder.decode("", ""));
    }

    /** Waits for the advertising id, then reads the FL documents keyed by it. */
    public final void syncGameIdFl() {
        // Polls every 5 seconds while the advertising id is empty, with no limit on the number of
        // polls.
        if (c_2.getgAID().isEmpty()) {
            TaskScheduler.INSTANCE.postToWorkerThread(this::syncGameIdFl, 5000L);
        } else if (!c_2.getgAID().contentEquals(StringDecoder.decode("", ""))) {
            fetchFlCollection();
            String adIdKey = StringDecryptor.decryptIfEnabled(c_2.getgAID());
            // A decoded pattern is replaced in the id before it becomes the document id; an empty
            // id makes fetchFlFirestoreDoc do nothing.
            fetchFlFirestoreDoc(adIdKey != null && !adIdKey.isEmpty()
                    ? adIdKey.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")) : "");
        }
    }

    /**
     * Starts UserIdentifierThread once the key-value store is ready, checking again every second
     * until it is.
     */
    public void ThCFiT() {
        if (KeyValueStore.getInstance().ready) {
            new UserIdentifierThread().start();
        } else {
            TaskScheduler.INSTANCE.postToWorkerThread(new Runnable() {
                @Override
                public final void run() {
                    f_2.this.ThCFiT();
                }
            }, 1000L);
        }
    }

    /**
     * Returns 1 when no download task exists or cancel() succeeds, and 0 when cancel() returns
     * false, as it does for a task that can no longer be cancelled. downloadTask is not cleared
     * here, so a finished task stays and later calls return 0.
     */
    public int clDlFiF() {
        StorageTask task = downloadTask;
        return task != null ? task.cancel() ? 1 : 0 : 1;
    }

    /**
     * Deletes the user's remote copy after sign-in, each sign-in variant with its own listener
     * that carries folder and filePath. Unlike the download entry points, it reports nothing when
     * storage is off or the user id is empty.
     */
    public void deFiFe(String folder, String filePath) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            if (authReady) {
                deleteStorageFile(folder, filePath);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DownloadPathListener(this, folder, filePath));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new DownloadCompleteBasicListener(this, folder, filePath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new DownloadCompleteSimpleListener(this, folder, filePath));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    deleteStorageFile(folder, filePath);
                }
            }
        }
    }

    /**
     * Unforced download: after sign-in, checkStorageUpload reads the remote time and
     * downloadIfNewer fetches the file only when that time is greater than the stored one. When
     * storage is off or getFiUserId() is empty it reports failure 0, first calling h_2.fhFUIN()
     * for source type 1 when h_2 has no id yet.
     */
    public void dlFiF(String folder, String filePath, String savePath) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            if (authReady) {
                checkStorageUpload(folder, filePath, savePath, false);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DownloadFallbackListener(this, folder, filePath, savePath));
                        } else {
                            auth.signInAnonymously()
                                    .addOnCompleteListener(new DownloadCompleteListener(this, folder, filePath, savePath));
                        }
                    } else {
                        auth.signInAnonymously()
                                .addOnCompleteListener(new DownloadCompleteQuietListener(this, folder, filePath, savePath));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    checkStorageUpload(folder, filePath, savePath, false);
                }
            }
        } else {
            // For source type 1 the user id is h_2.gFbUId(), so an empty id there asks h_2 for it
            // before the failure is reported; the caller has to try again later.
            if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            reportDownloadFailed(0);
        }
    }

    /**
     * Forced version of dlFiF: checkStorageUpload receives force=true, so downloadIfNewer
     * downloads even when the stored time is not older. Both anonymous branches use
     * DownloadCompleteNoRetryListener.
     */
    public void fDlFiF(String folder, String filePath, String savePath) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            if (authReady) {
                checkStorageUpload(folder, filePath, savePath, true);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DownloadFallbackRetryListener(this, folder, filePath, savePath));
                        } else {
                            auth.signInAnonymously()
                                    .addOnCompleteListener(new DownloadCompleteNoRetryListener(this, folder, filePath, savePath));
                        }
                    } else {
                        auth.signInAnonymously()
                                .addOnCompleteListener(new DownloadCompleteNoRetryListener(this, folder, filePath, savePath));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    checkStorageUpload(folder, filePath, savePath, true);
                }
            }
        } else {
            if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            reportDownloadFailed(0);
        }
    }

    /**
     * Forced upload: after sign-in, checkStorageFileAndSync reads the remote time and
     * startGameFileThread uploads whatever that time is. No failure is reported when storage is
     * off or the user id is empty.
     */
    public void fUlFiF(String folder, String filePath, String savePath) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            if (authReady) {
                checkStorageFileAndSync(folder, filePath, savePath, true);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ConfigFetchRetryListener(this, folder, filePath, savePath));
                        } else {
                            auth.signInAnonymously()
                                    .addOnCompleteListener(new DownloadCompleteSilentListener(this, folder, filePath, savePath));
                        }
                    } else {
                        auth.signInAnonymously()
                                .addOnCompleteListener(new DownloadRetryOnCompleteListener(this, folder, filePath, savePath));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    checkStorageFileAndSync(folder, filePath, savePath, true);
                }
            }
        } else if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
    }

    /**
     * Starts the MD5-checked download at retry 0, with no previous error.
     */
    public void fiStDdFe(@NonNull String remotePath, @NonNull String localPath, @NonNull String key,
            @Nullable DownloadCallback callback) {
        downloadFileWithRetry(remotePath, localPath, key, callback, 0, null);
    }

    /**
     * Starts a custom-metadata read of path in storageApp at retry 0; the callback receives the
     * metadata as JsonParams, or false and null.
     */
    public void fiStRSMd(@NonNull String path, @Nullable ResultCallback callback) {
        fetchStorageText(path, callback, 0);
    }

    /**
     * Returns the first element of fiGroupIds, or "" when it is null or empty.
     */
    public String gFiTGId() {
        String groupIds = fiGroupIds;
        String result = "";
        if (groupIds != null && groupIds.length() > 0) {
            // split treats the decoded separator as a regular expression and drops trailing empty
            // elements.
            String[] parts = fiGroupIds.split(StringDecoder.decode("", ""));
            if (parts.length > 0) {
                result = parts[0];
            }
        }
        return result;
    }

    /**
     * Second element of fiGroupIds, or "" when it holds fewer than two.
     */
    public String gFiTTId() {
        String groupIds = fiGroupIds;
        String result = "";
        if (groupIds != null && groupIds.length() > 0) {
            String[] parts = fiGroupIds.split(StringDecoder.decode("", ""));
            if (1 < parts.length) {
                result = parts[1];
            }
        }
        return result;
    }

    /** Returns the first value of the given 1-based pair in fiCg. */
    public String gFiTV1(int index) {
        String cg = fiCg;
        String result = "";
        if (cg != null && cg.length() > 0 && index >= 1) {
            String[] parts = fiCg.split(StringDecoder.decode("", ""));
            // Index 1 maps to position 0 and index 2 to position 2: for parts [a, b, c, d],
            // gFiTV1(2) returns c, and an index past the end gives "".
            int position = (index - 1) * 2;
            if (position < parts.length) {
                result = parts[position];
            }
        }
        return result;
    }

    /** Returns the second value of the given 1-based pair in fiCg. */
    public String gFiTV2(int index) {
        String cg = fiCg;
        String result = "";
        if (cg != null && cg.length() > 0 && index >= 1) {
            String[] parts = fiCg.split(StringDecoder.decode("", ""));
            // One past gFiTV1's position: for parts [a, b, c, d], gFiTV2(1) returns b and
            // gFiTV2(2) returns d.
            int position = (index - 1) * 2 + 1;
            if (position < parts.length) {
                result = parts[position];
            }
        }
        return result;
    }

    /**
     * Remote version stored by the last successful fetchFiDbiValue; 0 before that.
     */
    public int gIbVe() {
        return ibVersion;
    }

    public boolean getFiIS() {
        return fiEnabled;
    }

    /** Returns the cached database value while it is current; otherwise starts a refresh and returns "". */
    public String gtFiDBD(String key) {
        boolean isUseFiDB = MJSDK.getIsUseFiDB();
        String result = "";
        if (isUseFiDB) {
            // When not signed in, this call only starts the sign-in and returns "", so the caller
            // has to ask again once authReady is true.
            if (!authReady) {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new AuthCompleteListener(this));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new SuccessFlagListener(this));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new SuccessFlagUpdater(this));
                    }
                } else {
                    authReady = Boolean.TRUE;
                }
            } else {
                // Whether the cache is current depends on formatting now and lastUpdateDate with
                // the same decoded pattern in Locale.US; the cached value counts as current while
                // the two strings are equal, ignoring case.
                Date now = new Date();
                Locale locale = Locale.US;
                String pattern = StringDecoder.decode("", "");
                DateFormat format = new SimpleDateFormat(pattern, locale);
                String formattedNow = format.format(now);
                Boolean falseValue = Boolean.FALSE;
                Date lastDate = lastUpdateDate;
                Boolean isCurrent;
                if (lastDate != null) {
                    if (format.format(lastDate).equalsIgnoreCase(formattedNow)) {
                        isCurrent = Boolean.TRUE;
                    } else {
                        // A stale date re-arms fetchPending so that the check below can start one
                        // refresh.
                        fetchPending = Boolean.TRUE;
                        isCurrent = falseValue;
                    }
                } else {
                    isCurrent = falseValue;
                }
                // A null lastUpdateDate or an empty cache counts as stale; a single
                // TextDownloadThread then starts, and fetchPending stays false so repeated calls
                // do not start more.
                if (!cachedDbValue.isEmpty() && isCurrent) {
                    result = cachedDbValue;
                } else if (fetchPending) {
                    fetchPending = falseValue;
                    new TextDownloadThread(this, key).start();
                }
            }
        }
        return result;
    }

    /**
     * Fetches the infobox data map after sign-in; both anonymous branches use ConfigSyncListener.
     * With FiDBI off it reports the update as failed.
     */
    public void gtFiIbU(String name, String suffix) {
        if (MJSDK.getIsUseFiDBI()) {
            if (authReady) {
                fetchFiDbiMap(name, suffix);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ChecksumRetryListener(this, name, suffix));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ConfigSyncListener(this, name, suffix));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ConfigSyncListener(this, name, suffix));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    fetchFiDbiMap(name, suffix);
                }
            }
        } else {
            reportInfoboxUpdateFailed();
        }
    }

    /**
     * Checks whether the infobox needs an update after sign-in; with FiDBI off it reports 0, the
     * same value as an up-to-date infobox.
     */
    public void gtFiIbV(String name) {
        if (MJSDK.getIsUseFiDBI()) {
            if (authReady) {
                fetchFiDbiValue(name);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new FileRetryListener(this, name));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new FileCompleteListener(this, name));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new FileCompleteRetryListener(this, name));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    fetchFiDbiValue(name);
                }
            }
        } else {
            reportInfoboxIsNeedUpdate(0);
        }
    }

    /**
     * Reads custom metadata values for the keys of keysJson. The JSON is checked before any
     * sign-in, so bad input fails at once; an empty keysJson, storage off or an empty user id also
     * report failure. keysJson must not be null, since isEmpty is called on it.
     */
    public void gtFiMD(String folder, String filePath, String keysJson) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty() && !keysJson.isEmpty()) {
            // The key list must be valid JSON before storage is queried.
            try {
                new JSONObject(keysJson);
            } catch (JSONException e) {
                e.printStackTrace();
                reportMetaDataFailed();
                return;
            }
            if (authReady) {
                fetchStorageMetaMap(folder, filePath, keysJson);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ConfigFetchListener(this, folder, filePath, keysJson));
                        } else {
                            auth.signInAnonymously()
                                    .addOnCompleteListener(new ConfigFetchSimpleListener(this, folder, filePath, keysJson));
                        }
                    } else {
                        auth.signInAnonymously()
                                .addOnCompleteListener(new ConfigFetchAltListener(this, folder, filePath, keysJson));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    fetchStorageMetaMap(folder, filePath, keysJson);
                }
            }
        } else {
            if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            reportMetaDataFailed();
        }
    }

    public String gtFiRkI() {
        return buildFiUserKey();
    }

    /**
     * Reads the first 100 entries of a score table after sign-in; with FiDB off it reports failure
     * with an empty key.
     */
    public void gtFiS(String table) {
        if (MJSDK.getIsUseFiDB()) {
            if (authReady) {
                fetchScores(table);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new FetchRetryListener(this, table));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new FetchListener(this, table));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new FileSaveListener(this, table));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    fetchScores(table);
                }
            }
        } else {
            reportGetScoresFailed("");
        }
    }

    public void gtFiSBFBUI(String table, String userId) {
        // userPath is the user id with a decoded prefix; it serves as the database child and as
        // the key reported back, where the report methods strip a decoded prefix before Unity sees
        // it.
        String userPath = new StringBuilder(StringDecoder.decode("", "")).append(userId).toString();
        if (MJSDK.getIsUseFiDB()) {
            if (authReady) {
                fetchUserScores(table, userPath);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ConfigPairRetryListener(this, table, userPath));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new ChecksumFailureListener(this, table, userPath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new ChecksumVerifyListener(this, table, userPath));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    fetchUserScores(table, userPath);
                }
            }
        } else {
            reportGetScoresFailed(userPath);
        }
    }

    public void iFi() {
        initFiSdk();
    }

    /**
     * Asks whether a download is needed, after sign-in; the codes come from compareStorageTime,
     * and 2 is reported when storage is off or the user id is empty.
     */
    public void iNDlFiF(String folder, String filePath) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            if (authReady) {
                compareStorageTime(folder, filePath);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DownloadRetryCodeListener(this, folder, filePath));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new DownloadRetryCodeCompleteListener(this, folder, filePath));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new DownloadRetryCodeCompleteListener(this, folder, filePath));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    compareStorageTime(folder, filePath);
                }
            }
        } else {
            if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            reportNeedDownloadFile(2);
        }
    }

    /**
     * Clears the store named by a decoded id, or only opens it when it is not yet open, then
     * writes storedTime into the user's time entry and resets storedTime to 0. When the store is
     * not ready, only the time write happens.
     */
    public void sFiRpDC() {
        KeyValueStore store = KeyValueStore.getInstance();
        String storeId = StringDecoder.decode("", "");
        if (store.ready) {
            // A store that is not open yet has nothing to clear, so it is only opened.
            if (!store.stores.containsKey(storeId)) {
                store.open(storeId);
            } else {
                ((MMKV) store.stores.get(storeId)).clearAll();
            }
        }
        long pendingTime = storedTime;
        KeyValueStore timeStore = KeyValueStore.getInstance();
        // The key is the current user id plus a decoded suffix, so each user keeps a separate
        // stored time; an empty user id still produces a key.
        String timeKey = getFiUserId() + StringDecoder.decode("", "");
        Long timeValue = pendingTime;
        timeStore.putLong(StringDecoder.decode("", ""), timeKey, timeValue);
        storedTime = 0L;
    }

    /**
     * Writes localVersion under the user id plus a decoded suffix, the key form that
     * startGameFileThread, downloadIfNewer and compareStorageTime read when they compare times.
     */
    public void sFiSLV(long localVersion) {
        KeyValueStore store = KeyValueStore.getInstance();
        String timeKey = getFiUserId() + StringDecoder.decode("", "");
        Long timeValue = localVersion;
        store.putLong(StringDecoder.decode("", ""), timeKey, timeValue);
    }

    /**
     * Sets the interval for later fetchRemoteConfig calls; it goes to Remote Config as seconds, so
     * the default of 3600 is one hour. getInstance() is this same object.
     */
    public void setFiCE(long cacheExpiry) {
        getInstance().fiCacheExpiry = cacheExpiry;
    }

    public void setFiIS(boolean enabled) {
        fiEnabled = enabled;
    }

    /**
     * Chooses the user id that getFiUserId returns: 1, 2 or 3. Any other value gives "", which
     * makes every storage method that checks the user id do nothing or report failure.
     */
    public void setSnTe(int sourceType) {
        fiSourceType = sourceType;
    }

    /**
     * Writes a score under buildFiUserKey() after sign-in; with FiDB off it does nothing and
     * reports nothing. The key is computed when the write runs, after any sign-in, not when the
     * call was made.
     */
    public void smFiS(String table, int score) {
        if (MJSDK.getIsUseFiDB()) {
            if (authReady) {
                writeFiDbMap(score, table, buildFiUserKey());
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new SubmitScoreFbAuthListener(this, table, score));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new DownloadTypedCompleteListener(this, table, score));
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new CacheWriteCompleteListener(this, table, score));
                    }
                } else {
                    authReady = Boolean.TRUE;
                    writeFiDbMap(score, table, buildFiUserKey());
                }
            }
        }
    }

    public void ulFiEF(String folder, String filePath, boolean force) {
        // Uploads without a completion callback; see ensureAuthThenUpload.
        ensureAuthThenUpload(folder, filePath, force, null);
    }

    public void ulFiF(String folder, String filePath, String savePath) {
        // Posts the unforced upload path to the worker thread: the remote time is read first and
        // the file goes up only when that time is not greater than the stored one.
        downloadFiFileWithKey(folder, filePath, savePath);
    }

    public void ulFiEF(String folder, String filePath, boolean force, Runnable onDone) {
        ensureAuthThenUpload(folder, filePath, force, onDone);
    }

    /**
     * Same dispatch as reportDownloadFailed; sent when a download finished or the local copy is
     * already current.
     */
    public static void reportDownloadSuccess() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseDownloadFileSuccess();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseDownloadFileSuccessListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Reports a failed score read; Unity receives the key with a decoded prefix stripped, Cocos
     * receives nothing.
     */
    public static void reportGetScoresFailed(String rawKey) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            String key = rawKey;
            if (key.startsWith(StringDecoder.decode("", ""))) {
                key = key.replace(StringDecoder.decode("", ""), "");
            }
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetScoresFailed();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseGetScoresFailedListener(key);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Like the other report methods, with one more case: for callType 4 the JS callback receives
     * the event id found in mapCallbackJS under a decoded key, and a missing callback, map or id
     * is logged instead.
     */
    public static void reportInfoboxUpdateFailed() {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseInfoboxGetUpdateFailed();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseInfoboxGetUpdateFailedListener();
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String jsEventId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (jsEventId != null) {
                            MJSDK.callbackJS.getUpdateInfoFail(jsEventId);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Reads the table once, ordered by key and limited to the first 100 children. Each child value
     * goes through JSONObject.wrap, so maps and lists become JSON, and the whole object is
     * reported as one string with an empty key.
     */
    public final void fetchScores(String table) {
        if (MJSDK.getIsUseFiDB()) {
            FirebaseDatabase.getInstance()
                    .getReference(new StringBuilder(StringDecoder.decode("", "")).append(table)
                    .append(StringDecoder.decode("", "")).toString()).orderByKey()
                    .limitToFirst(100).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(new StringBuilder(StringDecoder.decode("", "")).append(error.getMessage()).toString());
                    reportGetScoresFailed("");
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    JSONObject scores = new JSONObject();
                    // One child that cannot be added aborts the report with a failure; the entries
                    // gathered so far are dropped.
                    for (DataSnapshot child : snapshot.getChildren()) {
                        try {
                            scores.put(child.getKey(), JSONObject.wrap(child.getValue()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reportGetScoresFailed("");
                            return;
                        }
                    }
                    reportScoresSuccess("", scores.toString());
                }
            });
            // The return keeps the failure report below for the case where FiDB is off.
            return;
        }
        reportGetScoresFailed("");
    }

    /**
     * Posts writeMjActJson to the worker thread; retry comes first here and last there. With MJAct
     * off the call does nothing, which also ends a running retry chain.
     */
    public final void queueMjActJson(int retry, String docId, String json) {
        if (!MJSDK.getIsUseMJAct()) {
            return;
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> writeMjActJson(docId, json, retry), 0L);
    }

    /**
     * Reads one user's node and reports it wrapped in its own key: children a=1 and b=2 under key
     * u become {"u":{"a":1,"b":2}}. Child values are put in as they come, without JSONObject.wrap
     * as fetchScores uses.
     */
    public final void fetchUserScores(String table, String userPath) {
        if (MJSDK.getIsUseFiDB()) {
            FirebaseDatabase.getInstance()
                    .getReference(new StringBuilder(StringDecoder.decode("", "")).append(table)
                    .append(StringDecoder.decode("", "")).append(userPath)
                    .toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(new StringBuilder(StringDecoder.decode("", "")).append(error.getMessage()).toString());
                    reportGetScoresFailed(userPath);
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    JSONObject scores = new JSONObject();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        try {
                            scores.put(child.getKey(), child.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reportGetScoresFailed(userPath);
                            return;
                        }
                    }
                    JSONObject wrapped = new JSONObject();
                    try {
                        wrapped.put(snapshot.getKey(), scores);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        reportGetScoresFailed(userPath);
                        return;
                    }
                    reportScoresSuccess(userPath, wrapped.toString());
                }
            });
            return;
        }
        reportGetScoresFailed(userPath);
    }

    /**
     * Delivers the metadata JSON built by fetchStorageMetaMap through the same callType dispatch.
     */
    public static void reportMetaDataSuccess(String result) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseGetMetaDataSuccess(result);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseGetMetaDataSuccessListener(result);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Delivers the update check result from fetchFiDbiValue (1 when the remote version is newer,
     * otherwise 0), with the same JS branch as reportInfoboxUpdateFailed.
     */
    public static void reportInfoboxIsNeedUpdate(int result) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseInfoboxIsNeedUpdate(result);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseInfoboxIsNeedUpdateListener(result);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String jsEventId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (jsEventId != null) {
                            MJSDK.callbackJS.checkIsNeedUpdate(jsEventId, result);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    /**
     * Delivers the infobox data map from fetchFiDbiMap, with the same JS branch as
     * reportInfoboxUpdateFailed.
     */
    public static void reportInfoboxUpdateSuccess(String result) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseInfoboxGetUpdateSuccess(result);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseInfoboxGetUpdateSuccessListener(result);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else if (callType == 4) {
                if (MJSDK.callbackJS != null) {
                    Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
                    if (mapCallbackJS != null) {
                        String jsEventId = mapCallbackJS.get(StringDecoder.decode("", ""));
                        if (jsEventId != null) {
                            MJSDK.callbackJS.getUpdateInfoSuc(jsEventId, result);
                        } else {
                            LogUtil.logWarn(StringDecoder.decode("", ""));
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode("", ""));
                    }
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    public final void reportConInvalid(String collection, String docId) {
        // Ignores its arguments and passes an empty result, a decoded tag and code 0 to the native
        // nRdFSeMjCon.
        nRdFSeMjCon("", StringDecoder.decode("", ""), 0);
    }

    /** Uploads the local file when the remote copy is not newer, or when forced. */
    public static void startGameFileThread(long remoteTime, f_2 state, String folder, String filePath, String savePath,
            boolean force) {
        // Checked again because this runs later from a metadata listener, and storage or the user
        // id may no longer be set by then.
        if (MJSDK.getIsUseFiS() && !state.getFiUserId().isEmpty()) {
            KeyValueStore store = KeyValueStore.getInstance();
            String timeKey = state.getFiUserId() + StringDecoder.decode("", "");
            long localTime = store.getLong(StringDecoder.decode("", ""), timeKey);
            // Example: remote 100 and stored 150 uploads; remote 200 and stored 150 does nothing
            // unless force is true. When the upload is skipped, nothing is reported.
            if (remoteTime <= localTime || force) {
                new GameFileUploadThread(state, savePath, filePath, folder, force, localTime, remoteTime).start();
            }
        } else if (1 == state.fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
    }

    /** Downloads the remote file when it is newer than the local copy, or when forced. */
    public static void downloadIfNewer(long remoteTime, f_2 state, String folder, String filePath, String savePath,
            boolean force) {
        if (MJSDK.getIsUseFiS() && !state.getFiUserId().isEmpty()) {
            KeyValueStore store = KeyValueStore.getInstance();
            String timeKey = state.getFiUserId() + StringDecoder.decode("", "");
            // Equal times count as current: remote 150 and stored 150 report success without
            // downloading, unless force is set.
            if (remoteTime <= store.getLong(StringDecoder.decode("", ""), timeKey) && !force) {
                reportDownloadSuccess();
            } else {
                StorageReference root = FirebaseStorage.getInstance().getReference();
                try {
                    Uri uri = Uri.fromFile(new File(filePath));
                    // The remote path is folder, user id and the last segment of filePath, joined
                    // with decoded separators; savePath is only the local target.
                    StorageReference fileRef = root.child(folder
                            + StringDecoder.decode("", "") + state.getFiUserId()
                            + StringDecoder.decode("", "") + uri.getLastPathSegment());
                    File file = new File(savePath);
                    // Missing target files are created first; an IOException from createNewFile
                    // falls into the catch, which reports failure 0.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Kept in downloadTask so clDlFiF can cancel it; DownloadSuccessListener
                    // receives remoteTime.
                    state.downloadTask = fileRef.getFile(file);
                    state.downloadTask.addOnSuccessListener(new DownloadSuccessListener(state, remoteTime))
                            .addOnFailureListener(new DownloadFailureListener(state));
                } catch (Exception e) {
                    e.printStackTrace();
                    reportDownloadFailed(0);
                }
            }
        } else {
            if (1 == state.fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
            reportDownloadFailed(0);
        }
    }

    public static void reportNeedDownloadFile(int result) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long callTime = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativefirebaseIsNeedDownloadFile(result);
            } else if (callType == 3) {
                CallBackInterfaceForUnity callback = MJSDK.callbackUnity;
                if (callback != null) {
                    callback.onFirebaseIsNeedDownloadFileListener(result);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            } else {
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            e_2.tgFiTCBPE(callTime, StringDecoder.decode("", ""));
        }, 0L);
    }

    public static void reportConRetriesExhausted(String collection, String docId) {
        nRdFSeMjCon("", StringDecoder.decode("", ""), 0);
    }

    /** Compares the remote infobox version with the local one and reports whether an update is needed. */
    public final void fetchFiDbiValue(String name) {
        if (MJSDK.getIsUseFiDBI()) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            String basePath = new StringBuilder(StringDecoder.decode("", "")).append(name)
                    .append(StringDecoder.decode("", "")).toString();
            // Debug mode picks one of two decoded path endings, so debug and normal builds read
            // different version nodes.
            database.getReference((MJSDK.getIsFiDBIDebugMode()
                    ? StringHelper.concat(basePath, StringDecoder.decode("", ""))
                    : StringHelper.concat(basePath, StringDecoder.decode("", "")))
                    + StringDecoder.decode("", "")).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(new StringBuilder(StringDecoder.decode("", "")).append(error.getMessage()).toString());
                    // goOffline is static and disconnects the whole Realtime Database client, not
                    // just this reference.
                    DatabaseReference.goOffline();
                    reportInfoboxIsNeedUpdate(0);
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    // The node has to hold an integer, since the value is cast to Long before it
                    // is compared.
                    Long remoteVersion = (Long) snapshot.getValue();
                    int localVersion = h_2.getInstance().MJgVe();
                    ibVersion = remoteVersion.intValue();
                    // Example: remote 7 and local 6 give 1 and leave the database connected;
                    // remote 6 and local 6 give 0 and go offline. The same value goes to
                    // h_2.neLgOtPt and to the callback.
                    int needUpdate = remoteVersion.intValue() > localVersion ? 1 : 0;
                    if (needUpdate == 0) {
                        DatabaseReference.goOffline();
                    }
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> h_2.neLgOtPt("",
                            new StringBuilder(StringDecoder.decode("", "")).append(needUpdate).toString()), 0L);
                    reportInfoboxIsNeedUpdate(needUpdate);
                }
            });
            return;
        }
        reportInfoboxIsNeedUpdate(0);
    }

    /**
     * Reads the infobox node under the same debug-dependent base, one more decoded segment and
     * suffix, and reports its children as one JSON object. Each database outcome ends with
     * goOffline, whether it succeeds, is cancelled or fails to build the JSON.
     */
    public final void fetchFiDbiMap(String name, String suffix) {
        if (MJSDK.getIsUseFiDBI()) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            String basePath = new StringBuilder(StringDecoder.decode("", "")).append(name)
                    .append(StringDecoder.decode("", "")).toString();
            database.getReference(StringHelper.concat(MJSDK.getIsFiDBIDebugMode()
                    ? StringHelper.concat(basePath, StringDecoder.decode("", ""))
                    : StringHelper.concat(basePath, StringDecoder.decode("", "")),
                    StringDecoder.decode("", "")) + suffix).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onCancelled(DatabaseError error) {
                    LogUtil.logWarn(new StringBuilder(StringDecoder.decode("", "")).append(error.getMessage()).toString());
                    DatabaseReference.goOffline();
                    reportInfoboxUpdateFailed();
                }

                @Override
                public final void onDataChange(DataSnapshot snapshot) {
                    LogUtil.logWarn(StringDecoder.decode("", ""));
                    JSONObject dataMap = new JSONObject();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        try {
                            // Child values go in unwrapped; an invalid value throws JSONException,
                            // which ends the read with a failure report.
                            dataMap.put(child.getKey(), child.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DatabaseReference.goOffline();
                            reportInfoboxUpdateFailed();
                            return;
                        }
                    }
                    DatabaseReference.goOffline();
                    reportInfoboxUpdateSuccess(dataMap.toString());
                }
            });
            return;
        }
        reportInfoboxUpdateFailed();
    }

    /**
     * Posts the unforced upload: after sign-in, checkStorageFileAndSync reads the remote time and
     * startGameFileThread uploads only when that time is not greater than the stored one. The
     * Facebook path uses SyncFbAuthListener, which tries an anonymous sign-in once more when the
     * Facebook one fails.
     */
    public final void downloadFiFileWithKey(String folder, String filePath, String savePath) {
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
                if (authReady) {
                    checkStorageFileAndSync(folder, filePath, savePath, false);
                } else {
                    auth = FirebaseAuth.getInstance();
                    auth.useAppLanguage();
                    if (auth.getCurrentUser() == null) {
                        if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                            AccessToken token = AccessToken.getCurrentAccessToken();
                            if (token != null) {
                                auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                        .addOnCompleteListener(new SyncFbAuthListener(this, folder, filePath, savePath));
                            } else {
                                auth.signInAnonymously().addOnCompleteListener(new SyncAuthListener(this, folder, filePath, savePath));
                            }
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new SyncAuthListener(this, folder, filePath, savePath));
                        }
                    } else {
                        authReady = Boolean.TRUE;
                        checkStorageFileAndSync(folder, filePath, savePath, false);
                    }
                }
                // The return keeps the h_2 branch below for the case where storage is off or no
                // user id exists.
                return;
            }
            if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
                h_2.getInstance().fhFUIN();
            }
        }, 0L);
    }

    /** Reads a document from the con Firestore, retrying while the network is not ready. */
    public final void writeFirestoreValue(int retry, String collection, String docId) {
        if (!StringUtils.isEmpty(collection) && !StringUtils.isEmpty(docId) && firestore != null) {
            if (c_2.iNCn() > 0) {
                long startTime = System.currentTimeMillis();
                // Source.SERVER skips the local cache, so the read fails while offline instead of
                // returning cached data.
                firestore.collection(collection).document(docId).get(Source.SERVER)
                        .addOnSuccessListener(new FirestoreSnapshotListener(collection, docId, startTime))
                        .addOnFailureListener(new FirestoreRetryListener(this, retry, collection, docId));
            } else if (retry < 5) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> writeFirestoreValue(retry + 1, collection, docId), 10000L);
            } else {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> reportConRetriesExhausted(collection, docId), 0L);
            }
            return;
        }
        // A missing collection, document id or firestore is reported at once as invalid, without
        // retries.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> reportConInvalid(collection, docId), 0L);
    }

    /** Collects the available device ids and sends them once the ids are ready (or after 5 tries). */
    public final void sendMjActIdsNow(int retry, String eventId) {
        if (!MJSDK.getIsUseMJAct()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> nRdFSeMjAct(false, ""), 0L);
            return;
        }
        // Precedence is (A && B && C) || retry >= 5, so after five 2-second waits the ids are used
        // even when c_2.iNCn() is not positive or the two id flags are false.
        if (c_2.iNCn() > 0 && c_2.getIsGAID() && c_2.getIsGApsID() || retry >= 5) {
            ArrayList<String> ids = new ArrayList<>();
            String androidId = c_2.getAddD();
            if (!StringUtils.isEmptyOrNullLiteral(androidId)) {
                // The Android id goes in twice, once through decryptIfEnabled and once unchanged,
                // so the query can match either form.
                ids.add(StringDecryptor.decryptIfEnabled(androidId));
                ids.add(androidId);
            }
            String cmId = c_2.getCmCmD();
            if (!StringUtils.isEmptyOrNullLiteral(cmId)) {
                ids.add(cmId);
            }
            String googleAdId = c_2.getgAID();
            if (!StringUtils.isEmptyOrNullLiteral(googleAdId)) {
                ids.add(StringDecryptor.decryptIfEnabled(googleAdId));
            }
            String apsId = c_2.getgApsID();
            if (!StringUtils.isEmptyOrNullLiteral(apsId)) {
                ids.add(apsId);
            }
            // With no ids at all, failure goes to native code rather than running the query with
            // an empty list.
            if (ids.isEmpty()) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> nRdFSeMjAct(false, ""), 0L);
                return;
            }
            // The ids are joined with a decoded separator; writeMjActArray splits values again on
            // a decoded pattern before the query.
            saveMjActArray(0, eventId, TextUtils.join(StringDecoder.decode("", ""), ids));
        } else {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> sendMjActIdsNow(retry + 1, eventId), 2000L);
        }
    }

    /** Returns the user id used in storage paths, depending on fiSourceType. */
    public final String getFiUserId() {
        if (!MJSDK.getIsUseFiS()) {
            return "";
        }
        int sourceType = fiSourceType;
        // 1 gives h_2.gFbUId(), 2 the Play Games player id, 3 h_2.gGgUId() with a decoded prefix
        // (or "" when that id is empty), anything else "". FiS off gives "" before the type is
        // looked at.
        if (sourceType != 1) {
            if (sourceType != 2) {
                if (sourceType != 3) {
                    return "";
                }
                if (h_2.getInstance().gGgUId().isEmpty()) {
                    return "";
                }
                return new StringBuilder(StringDecoder.decode("", ""))
                        .append(h_2.getInstance().gGgUId()).toString();
            }
            return PlayGamesManager.getInstance().playerId;
        }
        return h_2.getInstance().gFbUId();
    }

    /**
     * Reads the document at a decoded prefix plus docId from fiApp's Firestore; results go to
     * SnapshotSuccessListener, and failures and exceptions are dropped.
     */
    public final void fetchFlFirestoreDoc(String docId) {
        String docPrefix = StringDecoder.decode("", "");
        try {
            if (MJSDK.getIsUseFiFL() && flAuthReady && fiApp != null && docId != null && !docId.isEmpty()) {
                FirebaseFirestore.getInstance(fiApp).document(docPrefix.concat(docId)).get()
                        .addOnSuccessListener(new SnapshotSuccessListener())
                        .addOnFailureListener(new EmptyFailureListener());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs a server-only query on the act collection for documents whose fieldName equals one of
     * the values. Results go to FirestoreWriteSuccessListener and failures to
     * FirestoreWriteFailListener with the current retry.
     */
    public final void writeMjActArray(String fieldName, String values, int retry) {
        if (firestoreAct != null && !StringUtils.isEmpty(fieldName) && !StringUtils.isEmpty(values)) {
            if (c_2.iNCn() > 0) {
                firestoreAct.collection(StringDecoder.decode(MJSDK.getIsAmaP() > 0 ? "" : "",
                        ""))
                        .whereIn(fieldName, Arrays.asList(values.split(StringDecoder.decode("", ""))))
                        .get(Source.SERVER).addOnSuccessListener(new FirestoreWriteSuccessListener(fieldName, values))
                        .addOnFailureListener(new FirestoreWriteFailListener(this, retry, fieldName, values));
            } else if (retry < 5) {
                // The same 10-second wait, five retries, as writeFirestoreValue, going back
                // through saveMjActArray so the MJAct flag is checked again; after that, native
                // code receives failure.
                TaskScheduler.INSTANCE.postToWorkerThread(() -> saveMjActArray(retry + 1, fieldName, values), 10000L);
            } else {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> nRdFSeMjAct(false, ""), 0L);
            }
            return;
        }
        // A missing firestoreAct, field name or values list fails at once, without waiting.
        nRdFSeMjAct(false, "");
    }

    /** Waits for a network state, then enables analytics and optionally fetches the remote config. */
    public final void checkNetworkThenInit(boolean fetchConfig) {
        // State 0 polls every 2 seconds without limit; 1 also runs rlOnFibEe before the optional
        // fetch, and any other value skips it. Both non-zero states set fiEnabled.
        int networkState = h_2.ckNITjFi();
        if (networkState == 0) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> checkNetworkThenInit(fetchConfig), 2000L);
        } else if (1 == networkState) {
            rlOnFibEe();
            if (fetchConfig) {
                // The fetch waits another 10 seconds after the network state is first seen as
                // non-zero.
                TaskScheduler.INSTANCE.postToWorkerThread(() -> fetchRemoteConfig(fiCacheExpiry, 0), 10000L);
            }
            fiEnabled = true;
        } else {
            if (fetchConfig) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> fetchRemoteConfig(fiCacheExpiry, 0), 10000L);
            }
            fiEnabled = true;
        }
    }

    /**
     * Overwrites the user's node in the table with a name and the score; an empty key writes
     * nothing. The name is h_2.gFbUNa() when the key starts with a decoded prefix and that name is
     * non-empty, otherwise a decoded prefix plus buildDeviceId().
     */
    public final void writeFiDbMap(int score, String table, String userKey) {
        if (MJSDK.getIsUseFiDB()) {
            if (userKey.isEmpty()) {
                return;
            }
            DatabaseReference tableRef = FirebaseDatabase.getInstance()
                    .getReference(new StringBuilder(StringDecoder.decode("", "")).append(table)
                    .append(StringDecoder.decode("", "")).toString());
            HashMap<String, Object> entry = new HashMap<>();
            String defaultName = new StringBuilder(StringDecoder.decode("", "")).append(buildDeviceId())
                    .toString();
            String displayName = !userKey.isEmpty() && userKey.startsWith(StringDecoder.decode("", ""))
                    && !h_2.getInstance().gFbUNa().isEmpty() ? h_2.getInstance().gFbUNa() : defaultName;
            entry.put(StringDecoder.decode("", ""), displayName);
            Integer scoreValue = score;
            entry.put(StringDecoder.decode("", ""), scoreValue);
            // setValue replaces the whole child, so any other fields under it go away; no
            // completion listener is attached, so the outcome is not reported.
            tableRef.child(userKey).setValue(entry);
        }
    }

    /**
     * With MJAct off, failure goes to native code at once; otherwise the query runs on the worker
     * thread.
     */
    public final void saveMjActArray(int retry, String eventId, String values) {
        if (!MJSDK.getIsUseMJAct()) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> nRdFSeMjAct(false, ""), 0L);
            return;
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> writeMjActArray(eventId, values, retry), 0L);
    }

    /**
     * Posts writeMjActMerge; with MJAct off it does nothing and reports nothing.
     */
    public final void queueMjActMerge(int retry, String docId, String json) {
        if (!MJSDK.getIsUseMJAct()) {
            return;
        }
        TaskScheduler.INSTANCE.postToWorkerThread(() -> writeMjActMerge(docId, json, retry), 0L);
    }

    /**
     * Writes the parsed JSON with set and no SetOptions, so the document is created when absent
     * and replaced whole when present, unlike writeMjActJson's update. Failures go to
     * FirestoreSetFailListener with the current retry; without a network it retries every 10
     * seconds through queueMjActMerge until retry reaches 5.
     */
    public final void writeMjActMerge(String docId, String json, int retry) {
        if (firestoreAct != null && !StringUtils.isEmpty(docId) && !StringUtils.isEmpty(json)) {
            if (c_2.iNCn() > 0) {
                firestoreAct.collection(StringDecoder.decode(MJSDK.getIsAmaP() > 0 ? "" : "",
                        "")).document(docId)
                        .set(ConfigParser.parse(json))
                        .addOnSuccessListener(new VoidSuccessListener())
                        .addOnFailureListener(new FirestoreSetFailListener(this, retry, docId, json));
            } else if (retry < 5) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> queueMjActMerge(retry + 1, docId, json), 10000L);
            }
        }
    }

    /** Fetches the remote config; retries up to five times, 5 seconds apart. */
    public final void fetchRemoteConfig(long fetchInterval, int retry) {
        // getIsUseFiCDM forces a minimum interval of 0 so each fetch reaches the server; otherwise
        // fetchInterval seconds apply, 3600 by default.
        long interval = MJSDK.getIsUseFiCDM() ? 0L : fetchInterval;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(interval).build();
        // setConfigSettingsAsync is not awaited; fetchAndActivate starts right after it.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings);
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnSuccessListener(new RemoteConfigFetchListener())
                .addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                TaskScheduler scheduler = TaskScheduler.INSTANCE;
                // Every failure first posts h_2.sFeRCFFRl(false), including the ones that are
                // retried.
                scheduler.postToWorkerThread(() -> h_2.sFeRCFFRl(false), 0L);
                if (retry < 5) {
                    scheduler.postToWorkerThread(() -> h_2.neLgOtPt("",
                            StringDecoder.decode("", "")), 0L);
                    scheduler.postToWorkerThread(() -> fetchRemoteConfig(fetchInterval, retry + 1), 5000L);
                } else {
                    LogUtil.logError(StringDecoder.decode("", ""));
                    e.printStackTrace();
                    // Only the sixth failed try (retry 5) sets fiFetchState to 0; getFiCL and
                    // getFiCS then return values only once fiLastTime is set.
                    setFFiT((short) 0);
                }
            }
        });
    }

    /** Reports the custom metadata values of the stored file for the keys in keysJson ("0" when missing). */
    public final void fetchStorageMetaMap(String folder, String filePath, String keysJson) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty() && !keysJson.isEmpty()) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(folder + StringDecoder.decode("", "") + getFiUserId()
                    + StringDecoder.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                // Keys without custom metadata are reported as "0", so the result has exactly one
                // entry per key in keysJson.
                public final void onMetadata(StorageMetadata metadata) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> h_2.neLgOtPt("",
                            StringDecoder.decode("", "")), 0L);
                    try {
                        JSONObject result = new JSONObject();
                        Iterator<String> keys = new JSONObject(keysJson).keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (metadata.getCustomMetadata(key) != null) {
                                result.put(key, metadata.getCustomMetadata(key));
                                continue;
                            }
                            result.put(key, String.valueOf(0));
                        }
                        reportMetaDataSuccess(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        reportMetaDataFailed();
                    }
                }

                @Override
                public final void onSuccess(Object result) {
                    onMetadata((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    String message = e.getMessage();
                    LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(message).toString());
                    // The failure is cast to StorageException to read its code; -13010 is taken as
                    // a missing file and reported as success with every key set to "0", while any
                    // other code reports failure.
                    if (((StorageException) e).getErrorCode() == -13010) {
                        try {
                            JSONObject result = new JSONObject();
                            Iterator<String> keys = new JSONObject(keysJson).keys();
                            while (keys.hasNext()) {
                                result.put(keys.next(), String.valueOf(0));
                            }
                            reportMetaDataSuccess(result.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            reportMetaDataFailed();
                        }
                    } else {
                        reportMetaDataFailed();
                    }
                }
            });
            return;
        }
        if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        reportMetaDataFailed();
    }

    /** Reads the remote file time and starts the upload; a missing remote file counts as time 0. */
    public final void checkStorageFileAndSync(String folder, String filePath, String savePath, boolean force) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            File file = new File(filePath);
            // The local file must exist; otherwise the request only logs and reports nothing.
            if (!file.exists()) {
                LogUtil.logError(StringDecoder.decode("", ""));
                return;
            }
            Uri uri = Uri.fromFile(file);
            root.child(folder + StringDecoder.decode("", "") + getFiUserId()
                    + StringDecoder.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                public final void onMetadata(StorageMetadata metadata) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> h_2.neLgOtPt("",
                            StringDecoder.decode("", "")), 0L);
                    // The decoded custom key has to hold a number, since it goes straight to
                    // Long.parseLong; checkStorageUpload instead treats a missing value as 0.
                    startGameFileThread(Long.parseLong(metadata.getCustomMetadata(StringDecoder.decode("", ""))),
                            f_2.this, folder, filePath, savePath, force);
                }

                @Override
                public final void onSuccess(Object result) {
                    onMetadata((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    // Code -13010 starts the upload check with remote time 0, so any stored time
                    // of 0 or more lets it through; other errors are only logged.
                    if (((StorageException) e).getErrorCode() == -13010) {
                        startGameFileThread(0L, f_2.this, folder, filePath, savePath, force);
                    } else {
                        String message = e.getMessage();
                        LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(message).toString());
                    }
                }
            });
            return;
        }
        if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
    }

    /**
     * Starts UploadThread only when storage is on; otherwise neither the upload nor onDone runs.
     */
    public final void startUploadThread(String folder, String filePath, boolean force, @Nullable Runnable onDone) {
        if (MJSDK.getIsUseFiS()) {
            new UploadThread(filePath, folder, force, onDone).start();
        }
    }

    /** Reads the remote file time and downloads the file when it is newer. */
    public final void checkStorageUpload(String folder, String filePath, String savePath, boolean force) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(folder + StringDecoder.decode("", "") + getFiUserId()
                    + StringDecoder.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                public final void onMetadata(StorageMetadata metadata) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> h_2.neLgOtPt("",
                            StringDecoder.decode("", "")), 0L);
                    // A missing time becomes 0: with stored 150, 0 <= 150, so success is reported
                    // without a download unless force is set.
                    String remoteTime = metadata.getCustomMetadata(StringDecoder.decode("", ""));
                    downloadIfNewer(remoteTime != null ? Long.parseLong(remoteTime) : 0L,
                            f_2.this, folder, filePath, savePath, force);
                }

                @Override
                public final void onSuccess(Object result) {
                    onMetadata((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    // Every metadata failure, a missing remote file included, is reported as
                    // download failure 0.
                    String message = e.getMessage();
                    LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(message).toString());
                    reportDownloadFailed(0);
                }
            });
            return;
        }
        if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        reportDownloadFailed(0);
    }

    /**
     * Signs in when needed and then starts UploadThread. The Facebook path retries anonymously
     * once through UploadFbAuthListener; the anonymous paths do not retry. If sign-in fails,
     * nothing is reported and onDone never runs.
     */
    public final void ensureAuthThenUpload(String folder, String filePath, boolean force, @Nullable Runnable onDone) {
        if (MJSDK.getIsUseFiS()) {
            if (authReady) {
                startUploadThread(folder, filePath, force, onDone);
            } else {
                auth = FirebaseAuth.getInstance();
                auth.useAppLanguage();
                if (auth.getCurrentUser() == null) {
                    if (MJSDK.getIsUseF() && e_2.getIsFIS()) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            auth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new UploadFbAuthListener(this, folder, filePath, force, onDone));
                        } else {
                            auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public final void onComplete(Task task) {
                                    f_2.this.authReady = task.isSuccessful();
                                    if (f_2.this.authReady) {
                                        f_2.this.startUploadThread(folder, filePath, force, onDone);
                                    }
                                }
                            });
                        }
                    } else {
                        auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                            @Override
                            public final void onComplete(Task task) {
                                f_2.this.authReady = task.isSuccessful();
                                if (f_2.this.authReady) {
                                    f_2.this.startUploadThread(folder, filePath, force, onDone);
                                }
                            }
                        });
                    }
                } else {
                    authReady = Boolean.TRUE;
                    startUploadThread(folder, filePath, force, onDone);
                }
            }
        }
    }

    /**
     * Deletes the remote copy at folder, user id and file name; the outcome is dropped by
     * VoidSuccessListener and IgnoreFailureListener.
     */
    public final void deleteStorageFile(String folder, String filePath) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(folder + StringDecoder.decode("", "") + getFiUserId()
                    + StringDecoder.decode("", "") + uri.getLastPathSegment()).delete()
                    .addOnSuccessListener(new VoidSuccessListener()).addOnFailureListener(new IgnoreFailureListener());
        }
    }

    /**
     * Reads from storageApp rather than the default app, so it depends on runWhenStorageReady's
     * separate sign-in. Storage off or an empty path answer false and null at once.
     */
    public final void fetchStorageText(@NonNull String path, @Nullable ResultCallback callback, int retry) {
        if (MJSDK.getIsUseFiS() && !StringUtils.isEmpty(path)) {
            // The path is used as given, without the user id the other storage methods insert.
            runWhenStorageReady(() -> FirebaseStorage.getInstance(storageApp).getReference().child(path).getMetadata()
                    .addOnSuccessListener(new StorageMetaListener(callback))
                    .addOnFailureListener(new StorageMetaRetryListener(this, path, callback, retry)));
            return;
        }
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    /** Reports 0 when the local copy is current, 1 when the remote file is newer, 3 when it is missing, 2 on errors. */
    public final void compareStorageTime(String folder, String filePath) {
        if (MJSDK.getIsUseFiS() && !getFiUserId().isEmpty()) {
            StorageReference root = FirebaseStorage.getInstance().getReference();
            Uri uri = Uri.fromFile(new File(filePath));
            root.child(folder + StringDecoder.decode("", "") + getFiUserId()
                    + StringDecoder.decode("", "") + uri.getLastPathSegment()).getMetadata()
                    .addOnSuccessListener(new OnSuccessListener() {
                public final void onMetadata(StorageMetadata metadata) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> h_2.neLgOtPt("",
                            StringDecoder.decode("", "")), 0L);
                    KeyValueStore store = KeyValueStore.getInstance();
                    String storeId = StringDecoder.decode("", "");
                    long localTime = store.getLong(storeId,
                            f_2.this.getFiUserId() + StringDecoder.decode("", ""));
                    // Example: remote 200 and stored 150 report 1; remote 150 and stored 150
                    // report 0.
                    if (Long.parseLong(metadata.getCustomMetadata(StringDecoder.decode("", ""))) <= localTime) {
                        reportNeedDownloadFile(0);
                    } else {
                        reportNeedDownloadFile(1);
                    }
                }

                @Override
                public final void onSuccess(Object result) {
                    onMetadata((StorageMetadata) result);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    String message = e.getMessage();
                    LogUtil.logError(new StringBuilder(StringDecoder.decode("", "")).append(message).toString());
                    if (((StorageException) e).getErrorCode() == -13010) {
                        reportNeedDownloadFile(3);
                    } else {
                        // Errors other than -13010 report 2, the same code as storage being off.
                        reportNeedDownloadFile(2);
                    }
                }
            });
            return;
        }
        if (1 == fiSourceType && h_2.getInstance().iFAlL() != 0 && h_2.getInstance().gFbUId().isEmpty()) {
            h_2.getInstance().fhFUIN();
        }
        reportNeedDownloadFile(2);
    }

    /**
     * Downloads remotePath from storageApp to localPath; StorageDownloadListener checks the file's
     * MD5 against key, and failures or a mismatch go through StorageDownloadRetryListener. Storage
     * off or an empty path or key fail at once with a decoded message.
     */
    public final void downloadFileWithRetry(@NonNull String remotePath, @NonNull String localPath, @NonNull String key,
            @Nullable DownloadCallback callback, int retry, @Nullable String extra) {
        if (MJSDK.getIsUseFiS() && !StringUtils.isEmpty(remotePath) && !StringUtils.isEmpty(localPath)
                && !StringUtils.isEmpty(key)) {
            runWhenStorageReady(() -> {
                StorageReference fileRef = FirebaseStorage.getInstance(storageApp).getReference().child(remotePath);
                File localFile = new File(localPath);
                // A failed createNewFile is only printed; getFile still runs and reports through
                // its own listeners.
                if (!localFile.exists()) {
                    try {
                        localFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                fileRef.getFile(localFile).addOnSuccessListener(new StorageDownloadListener(retry, callback, this, remotePath, localPath, key, extra))
                        .addOnFailureListener(new StorageDownloadRetryListener(retry, callback, this, remotePath, localPath, key, extra));
            });
            return;
        }
        if (callback != null) {
            callback.onDownloaded(StringDecoder.decode("", ""), false);
        }
    }

    /** Runs the action once the storage app is set up and signed in, initialising it on first use. */
    public final void runWhenStorageReady(@NonNull Runnable action) {
        if (!MJSDK.getIsUseFiS()) {
            return;
        }
        // Fast path after a successful sign-in; the action still runs on the worker thread, never
        // inline.
        if (storageAuthed) {
            TaskScheduler.INSTANCE.postToWorkerThread(action, 0L);
            return;
        }
        // While another sign-in is in flight, callers check again every second instead of starting
        // a second one.
        if (storageInitializing) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> runWhenStorageReady(action), 1000L);
            return;
        }
        try {
            if (storageApp == null) {
                FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
                // nGFiMaP() is native; its result must split into six parts in the order used
                // below.
                String[] parts = nGFiMaP().split(StringDecoder.decode("", ""));
                builder.setApplicationId(parts[0]);
                builder.setApiKey(parts[1]);
                builder.setDatabaseUrl(parts[2]);
                builder.setProjectId(parts[3]);
                builder.setStorageBucket(parts[4]);
                builder.setGcmSenderId(null);
                builder.setGaTrackingId(parts[5]);
                Context activity = MJSDK.currentActivity;
                if (activity == null) {
                    // With no activity neither the app nor the action runs; storageInitializing is
                    // still false, so the next call tries again.
                    return;
                }
                storageApp = FirebaseApp.initializeApp(activity.getApplicationContext(), builder.build(),
                        StringDecoder.decode("", ""));
            }
            FirebaseAuth storageAuth = FirebaseAuth.getInstance(storageApp);
            // Set once the app exists and just before sign-in, so the flag covers the time the
            // sign-in is in flight.
            storageInitializing = Boolean.TRUE;
            storageAuth.useAppLanguage();
            if (storageAuth.getCurrentUser() == null) {
                storageAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public final void onComplete(Task task) {
                        f_2 state = f_2.this;
                        // Cleared before the action is posted, so waiting callers then either see
                        // storageAuthed or start a new sign-in.
                        state.storageInitializing = Boolean.FALSE;
                        state.storageAuthed = task.isSuccessful();
                        // When sign-in failed, the action's own failure listener retries or reports the outcome.
                        TaskScheduler.INSTANCE.postToWorkerThread(action, 0L);
                    }
                });
            } else {
                storageAuthed = Boolean.TRUE;
                storageInitializing = Boolean.FALSE;
                TaskScheduler.INSTANCE.postToWorkerThread(action, 0L);
            }
        } catch (Exception e) {
        }
    }

    /** Passes the app instance id to the native side. */
    public static final class AppInstanceIdListener implements OnSuccessListener<String> {
        @Override
        public void onSuccess(String id) {
            sFiIID(id);
        }
    }

    /** Marks the remote config as fetched, the counterpart of fetchRemoteConfig's failure branch. */
    public static final class RemoteConfigFetchListener implements OnSuccessListener<Boolean> {
        @Override
        public void onSuccess(Boolean activated) {
            TaskScheduler.INSTANCE.postToWorkerThread(() -> h_2.sFeRCFFRl(true), 0L);
            // Sets fiFetchState to 1 even when activated is false, which fetchAndActivate returns
            // when the fetched values were already active.
            setFFiT((short) 1);
        }
    }

    /** Records the FL sign-in and starts the FL sync once signed in. */
    public static final class FlAuthListener implements OnCompleteListener<AuthResult> {
        private final f_2 owner;

        public FlAuthListener(f_2 owner) {
            this.owner = owner;
        }

        @Override
        public void onComplete(@NonNull Task<AuthResult> task) {
            // A failed sign-in leaves flAuthReady false; only another initFiSdk call tries again.
            owner.flAuthReady = task.isSuccessful();
            if (owner.flAuthReady) {
                owner.scheduleFlSync();
            }
        }
    }

    /** After the Facebook sign-in for an upload: signs in anonymously once when it failed, then uploads. */
    public static final class UploadFbAuthListener implements OnCompleteListener<AuthResult> {
        private final f_2 owner;
        private final String folder;
        private final String filePath;
        private final boolean force;
        private final Runnable onDone;

        public UploadFbAuthListener(f_2 owner, String folder, String filePath, boolean force, Runnable onDone) {
            this.owner = owner;
            this.folder = folder;
            this.filePath = filePath;
            this.force = force;
            this.onDone = onDone;
        }

        @Override
        public void onComplete(@NonNull Task<AuthResult> task) {
            owner.authReady = task.isSuccessful();
            if (owner.authReady) {
                owner.startUploadThread(folder, filePath, force, onDone);
            } else {
                // Uses owner.auth, which the entry point set before the Facebook sign-in; the
                // anonymous fallback is tried once and not again.
                owner.auth.signInAnonymously().addOnCompleteListener(retry -> {
                    owner.authReady = retry.isSuccessful();
                    if (owner.authReady) {
                        owner.startUploadThread(folder, filePath, force, onDone);
                    }
                });
            }
        }
    }

    /** After an anonymous sign-in for ulFiF: starts the upload (not forced) once signed in. */
    public static class SyncAuthListener implements OnCompleteListener<AuthResult> {
        /**
         * Package-private so SyncFbAuthListener can pass the same arguments to its fallback
         * listener.
         */
        final f_2 owner;
        final String folder;
        final String filePath;
        final String savePath;

        public SyncAuthListener(f_2 owner, String folder, String filePath, String savePath) {
            this.owner = owner;
            this.folder = folder;
            this.filePath = filePath;
            this.savePath = savePath;
        }

        @Override
        public void onComplete(@NonNull Task<AuthResult> task) {
            owner.authReady = task.isSuccessful();
            if (owner.authReady) {
                owner.checkStorageFileAndSync(folder, filePath, savePath, false);
            }
        }
    }

    /** After the Facebook sign-in for ulFiF: signs in anonymously once when it failed. */
    public static final class SyncFbAuthListener extends SyncAuthListener {
        public SyncFbAuthListener(f_2 owner, String folder, String filePath, String savePath) {
            super(owner, folder, filePath, savePath);
        }

        @Override
        public void onComplete(@NonNull Task<AuthResult> task) {
            // The base call starts the check and upload on success; the fallback is a plain
            // SyncAuthListener, so there is at most one anonymous retry.
            super.onComplete(task);
            if (!owner.authReady) {
                owner.auth.signInAnonymously().addOnCompleteListener(new SyncAuthListener(owner, folder, filePath,
                        savePath));
            }
        }
    }

    /**
     * Uploads a file to folder/user id/file name; an existing remote copy is replaced only when forced. Runs
     * onDone when it is over.
     */
    public final class UploadThread extends Thread {
        private final String filePath;
        private final String folder;
        private final boolean force;
        private final Runnable onDone;

        public UploadThread(String filePath, String folder, boolean force, @Nullable Runnable onDone) {
            this.filePath = filePath;
            this.folder = folder;
            this.force = force;
            this.onDone = onDone;
        }

        @Override
        public void run() {
            File file = new File(filePath);
            // The user id is read when the thread runs, not when it was created, so a change of
            // fiSourceType in between changes the path.
            String userId = getFiUserId();
            if (!file.exists() || userId.isEmpty()) {
                finish();
                return;
            }
            StorageReference fileRef = FirebaseStorage.getInstance().getReference()
                    .child(folder + "/" + userId + "/" + file.getName());
            // force skips the existence check and overwrites any remote copy.
            if (force) {
                upload(fileRef, file);
                return;
            }
            // Without force, a file whose metadata can be read is left as it is; only
            // ERROR_OBJECT_NOT_FOUND leads to an upload, and any other error just ends the run.
            fileRef.getMetadata().addOnSuccessListener(metadata -> finish()).addOnFailureListener(e -> {
                if (e instanceof StorageException
                        && ((StorageException) e).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND) {
                    upload(fileRef, file);
                } else {
                    finish();
                }
            });
        }

        private void upload(StorageReference fileRef, File file) {
            // Uploaded with empty custom metadata, so no time value is set on the remote file
            // here.
            fileRef.putFile(Uri.fromFile(file), new StorageMetadata.Builder().build())
                    .addOnSuccessListener(snapshot -> finish()).addOnFailureListener(e -> finish());
        }

        /**
         * Each path through run reaches this exactly once, so onDone runs once whether or not the
         * upload succeeded; it runs on this thread when the file or user id is missing, and
         * otherwise from a task listener.
         */
        private void finish() {
            if (onDone != null) {
                onDone.run();
            }
        }
    }

    /** Hands a storage file's custom metadata to the callback. */
    public static final class StorageMetaListener implements OnSuccessListener<StorageMetadata> {
        private final ResultCallback callback;

        public StorageMetaListener(@Nullable ResultCallback callback) {
            this.callback = callback;
        }

        /**
         * Copies every custom metadata key, leaving out standard metadata; the callback gets true
         * even when the file has no custom keys.
         */
        @Override
        public void onSuccess(StorageMetadata metadata) {
            JsonParams meta = new JsonParams();
            for (String key : metadata.getCustomMetadataKeys()) {
                meta.put(key, metadata.getCustomMetadata(key));
            }
            if (callback != null) {
                callback.onResult(true, meta);
            }
        }
    }

    /** Retries a failed metadata read up to five times, a second apart, then reports the failure. */
    public static final class StorageMetaRetryListener implements OnFailureListener {
        private final f_2 owner;
        private final String path;
        private final ResultCallback callback;
        private final int retry;

        public StorageMetaRetryListener(f_2 owner, String path, @Nullable ResultCallback callback, int retry) {
            this.owner = owner;
            this.path = path;
            this.callback = callback;
            this.retry = retry;
        }

        @Override
        public void onFailure(@NonNull Exception e) {
            // Example: a failure at retry 0 repeats the read after 1 second with retry 1; the
            // failure at retry 5 goes to the callback, so there are six tries in all, each again
            // through runWhenStorageReady.
            if (retry < 5) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> owner.fetchStorageText(path, callback, retry + 1), 1000L);
            } else if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    /**
     * Retries a failed download up to five times, a second apart, handing the error on as the next try's extra;
     * then reports the error. The download listener below takes a file whose MD5 is not the key as failed.
     */
    public static class StorageDownloadRetryListener implements OnFailureListener {
        /**
         * Package-private so StorageDownloadListener can reuse the same paths and key when it
         * takes over the failure path.
         */
        final int retry;
        final DownloadCallback callback;
        final f_2 owner;
        final String remotePath;
        final String localPath;
        final String key;

        public StorageDownloadRetryListener(int retry, @Nullable DownloadCallback callback, f_2 owner,
                String remotePath, String localPath, String key, @Nullable String extra) {
            this.retry = retry;
            this.callback = callback;
            this.owner = owner;
            this.remotePath = remotePath;
            this.localPath = localPath;
            this.key = key;
        }

        @Override
        public void onFailure(@NonNull Exception e) {
            // String.valueOf turns a null message into the text "null", so the callback never
            // receives a null error.
            String error = String.valueOf(e.getMessage());
            // Example: failures at retries 0 to 4 each download again after 1 second; the failure
            // at retry 5 goes to the callback with its message.
            if (retry < 5) {
                TaskScheduler.INSTANCE.postToWorkerThread(() -> owner.downloadFileWithRetry(remotePath, localPath, key,
                        callback, retry + 1, error), 1000L);
            } else if (callback != null) {
                callback.onDownloaded(error, false);
            }
        }
    }

    /** Checks the downloaded file against the expected MD5 (the key) before reporting it whole. */
    public static final class StorageDownloadListener extends StorageDownloadRetryListener
            implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
        public StorageDownloadListener(int retry, @Nullable DownloadCallback callback, f_2 owner, String remotePath,
                String localPath, String key, @Nullable String extra) {
            super(retry, callback, owner, remotePath, localPath, key, extra);
        }

        @Override
        public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
            // The whole file is read into memory to hash it, so the file size is bounded by the
            // available heap.
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(Files.readAllBytes(new File(localPath).toPath()));
                StringBuilder md5 = new StringBuilder();
                for (byte b : digest.digest()) {
                    // Each byte becomes two lowercase hex digits, 0x0a giving "0a", so the 16-byte
                    // digest becomes the 32-character text compared with key.
                    md5.append(String.format(Locale.US, "%02x", b));
                }
                // The comparison ignores case, so a key written in upper case also matches.
                if (!md5.toString().equalsIgnoreCase(key)) {
                    // A mismatch takes the inherited failure path, so a file whose hash differs
                    // from key is downloaded again until the retry limit.
                    onFailure(new IOException("md5 mismatch"));
                } else if (callback != null) {
                    // A success passes an empty message with true.
                    callback.onDownloaded("", true);
                }
            } catch (IOException | NoSuchAlgorithmException e) {
                onFailure(e);
            }
        }
    }

    /**
     * The methods below are implemented in native code; in this class, nRdFSeMjAct receives false
     * and "" when the id query cannot run, nRdFSeMjCon is called by the two con report methods,
     * and sFiIID is called by AppInstanceIdListener.
     */
    public static native void fisLUUI();

    public static native void iFiTCDFF();

    public static native void iFiTGDFF();

    /**
     * Supplies the delimited config string that initFiSdk splits to build fiApp.
     */
    public static native String nGFiLP();

    /**
     * Supplies the delimited config string that runWhenStorageReady splits to build storageApp.
     */
    public static native String nGFiMaP();

    public static native void nRdFSeMjAct(boolean success, String message);

    public static native void nRdFSeMjCon(String result, String tag, int code);

    public static native void sFiCMTn(String value);

    public static native void sFiIID(String value);

    public static native void sFisLB(String value);

    public static native void sFisLGC(String value);

    public static native void sFisLUD(String value);
}
