/*
 * Starts the SDK in ia and then serves the game's bridge calls for device facts, files, mail,
 * memory and storage, the network clock, crash and ANR details, a local video, Facebook, Google
 * Play Games and local notifications. ia fills e_2's app ids, loads a native library through
 * Runtime, prepares KeyValueStore, installs a crash handler and looper monitors, starts an ANR
 * watchdog and two network-time threads, then hands over to f_2, i_2 and PlayGamesManager.
 * Asynchronous results reach the game only through toGame, which posts to TaskScheduler's worker
 * thread and picks Cocos or Unity by MJSDK.callType. Most members read MJSDK.currentActivity at
 * call time and answer nothing, zero, "" or failure when it is null. Other classes share state
 * through public fields: the clock fields that the NetTimeSyncThread classes receive this hub for,
 * the MediaPlayer, and the CallbackManager that oMJAR must feed.
 */
package com.facebook.analytics;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import anr.AnrWatchDog;
import anr.CrashHandlerAdapter;
import anr.CrashReporter;
import anr.LogCollector;
import anr.LooperMonitor;
import anr.ThreadPriorityComparator;

import app.sync.AssetCopyTask;
import app.sync.ClipboardCopyTask;
import app.sync.FacebookLoginCallback;
import app.sync.FacebookShareCallback;
import app.sync.GraphResponseHandler;
import app.sync.LogoutCompleteListener;
import app.sync.LowMemoryHandler;
import app.sync.NetTimeSyncThread;
import app.sync.NetTimeSyncThread2;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.VideoActivity;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;
import com.solbevio.FCMMessage.MyPlugin;
import com.solbevio.FCMMessage.NotificationManager;
import com.solbevio.notification.NotificationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import json.JsonParams;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import playgames.IncrementAchievementTask;
import playgames.PlayGamesManager;
import playgames.ScoreSubmitTask;
import playgames.UnlockAchievementTask;

import strings.StringDecoder;

/**
 * The runtime hub: starts the SDK's services and follows the activity's life; device and UI utilities, the
 * network clock, crash and ANR watch, the local video player, Facebook and Google Play Games accounts and the
 * local notifications. Members whose work lives in the maker's native library are declared native.
 */
public class h_2 {
    /**
     * The single hub; the sync threads, the login callbacks and the low-memory listener get this
     * same instance passed in, so they all see the same fields.
     */
    private static final h_2 INSTANCE = new h_2();
    /**
     * Request code of every permission request made here; oMJRPR forwards each permission result
     * without checking it.
     */
    private static final int REQUEST_PERMISSION = 0x4d4a;
    /**
     * Request code of the Play Games screens started by showGameCenter, which lets oGCAR tell
     * their results apart from other activity results.
     */
    private static final int REQUEST_GAME_CENTER = 0x4d4b;

    /**
     * Becomes true only when the library load in ia succeeds; a call to any native member while it
     * is false throws UnsatisfiedLinkError, so callers can check it first through gsLdLbS.
     */
    public boolean libLoaded;
    /** SystemClock.elapsedRealtime() when the SDK started. */
    public long startTime = SystemClock.elapsedRealtime();
    /**
     * True from ia and onResume, false after onPause; iApFendMx reads it from any thread, hence
     * volatile.
     */
    public volatile boolean foreground;
    /** Set when the app leaves: ends the network clock and the ANR handling. */
    public volatile boolean exiting;

    /** Slow-message monitors of the main, the SDK's worker and Unity's main thread (ANR details). */
    public LooperMonitor mainMonitor;
    /**
     * Installed on TaskScheduler's handler thread in ia.
     */
    public LooperMonitor workerMonitor;
    /**
     * Stays null until iUMLpPtr runs on a looper thread other than the main one.
     */
    public LooperMonitor unityMonitor;
    /**
     * The thread that iUMLpPtr ran on; gtUMnTSTs dumps its stack and answers "" while it is null.
     */
    public Thread unityThread;
    /**
     * Started in ia and interrupted in onAppExit; its listener is set before start() so the
     * watchdog thread has it from its first check.
     */
    public AnrWatchDog anrWatchDog;

    /** NetTimeSyncThread's clock, in seconds, counted on between fetches; a fetch is due when stale. */
    public volatile long realNetTime;
    public volatile int realNetTimeTicks;
    public volatile boolean realNetTimeStale;
    /** NetTimeSyncThread2's one-shot network time, in seconds. */
    public volatile long netTime;
    /**
     * Created on first use by httpClient() and then shared by every download, so all of them use
     * one client and its connection pool.
     */
    private OkHttpClient httpClient;

    /**
     * The player prepared by itLlV and handed to VideoActivity through gPr; it is null before the
     * first itLlV and after sPrN.
     */
    public MediaPlayer player;
    /**
     * Set by the prepare listener once the asynchronous prepare has finished, and cleared by each
     * new itLlV and by sPrN; swLV shows nothing while it is false.
     */
    public volatile boolean playerPrepared;
    /**
     * Width and height given to itLlV, passed on to VideoActivity as intent extras by swLV.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * One CallbackManager for every Facebook login, share and invite started here; dialogs and
     * LoginManager report back only through it, so oMJAR must receive the activity's results.
     */
    public final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Filled by fhFUIN from the current access token and cleared by MJLtFb; gFbUId answers it as
     * it stands.
     */
    public String fbUserId = "";
    /**
     * Set asynchronously after a Play Games sign-in, cleared by MJLtGg.
     */
    public String googleUserName = "";

    public static h_2 getInstance() {
        return INSTANCE;
    }

    // ---- start and lifecycle

    /** The SDK's start (MJSDK.initSDK): ids, the native library, the store, crash/ANR watch, clocks, services. */
    public void ia(String a, String tgMainAppId, String tgReportAppId, String d, String mjAppId) {
        // Without an activity ia returns before anything is started, so a later call can still do
        // the whole start.
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        // Reset here so that gAEScFS counts from the SDK's start and not from when the class was
        // loaded.
        startTime = SystemClock.elapsedRealtime();
        foreground = true;
        exiting = false;
        // The ids go to e_2 first; later calls such as tgMDID read the main app id back from e_2.
        e_2.setTgMAId(tgMainAppId);
        e_2.setTgRAId(tgReportAppId);
        e_2.setMjApId(mjAppId);
        i_2.onlyForLoadClass();
        // Throwable rather than Exception, because a failed load raises UnsatisfiedLinkError; the
        // start then goes on with libLoaded left false.
        try {
            // Runtime's loadLibrary, as System's calls it: Robolectric makes System.loadLibrary a no-op
            Runtime.getRuntime().loadLibrary(StringDecoder.decode("", ""));
            libLoaded = true;
        } catch (Throwable t) {
            LogUtil.logError("native library not loaded: " + t.getMessage());
        }
        // Given the application context, so the store does not keep the activity alive.
        KeyValueStore.getInstance().init(context);

        // Replaces the default handler for uncaught exceptions on every thread of the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandlerAdapter(CrashReporter.INSTANCE));
        mainMonitor = new LooperMonitor("main");
        // A Looper hands each dispatched message to its Printer twice, on start and on finish,
        // which lets LooperMonitor time messages; setMessageLogging replaces any printer set
        // before.
        Looper.getMainLooper().setMessageLogging(mainMonitor);
        workerMonitor = new LooperMonitor("mjhandler");
        // The same monitoring for the SDK's worker thread, where toGame and the TaskScheduler
        // tasks run.
        TaskScheduler.INSTANCE.handlerThread.getLooper().setMessageLogging(workerMonitor);
        anrWatchDog = new AnrWatchDog();
        anrWatchDog.listener = new LowMemoryHandler(this);
        anrWatchDog.start();

        // The first thread keeps realNetTime going; rfNTm then starts the one-shot fetch that
        // fills netTime.
        new NetTimeSyncThread(this, StringDecoder.decode("", ""), StringDecoder.decode("", "")).start();
        rfNTm();

        // f_2, i_2 and Play Games start only after the native library, the crash handler and the
        // clocks are in place.
        f_2.getInstance().iFi();
        f_2.iFiND();
        f_2.getInstance().ThCFiT();
        i_2.ii(mjAppId);
        PlayGamesManager.getInstance().initialize(activity);
    }

    /** Called on Unity's thread when the game registers a callback: watches that thread's messages too. */
    public void iUMLpPtr() {
        // myLooper() is null on threads without a looper; the main looper is left out because a
        // second printer there would replace mainMonitor.
        Looper looper = Looper.myLooper();
        // Only the first call that qualifies installs a monitor; later calls leave unityThread and
        // unityMonitor as they are.
        if (unityMonitor == null && looper != null && looper != Looper.getMainLooper()) {
            unityThread = Thread.currentThread();
            unityMonitor = new LooperMonitor("UnityMain");
            looper.setMessageLogging(unityMonitor);
        }
    }

    public boolean gsLdLbS() {
        return libLoaded;
    }

    public void onResume() {
        foreground = true;
        // the clock counted on while paused may have drifted
        realNetTimeStale = true;
    }

    public void onPause() {
        foreground = false;
    }

    /**
     * The monitors are only flagged as stopped; their printers stay installed on the loopers.
     */
    public void onAppExit() {
        exiting = true;
        if (anrWatchDog != null) {
            anrWatchDog.interrupt();
        }
        // The Unity monitor may be null when no game thread registered, hence the null check.
        for (LooperMonitor monitor : new LooperMonitor[]{mainMonitor, workerMonitor, unityMonitor}) {
            if (monitor != null) {
                monitor.stopped = true;
            }
        }
    }

    public void onLowMemory() {
        LogUtil.logWarn("onLowMemory");
        // The breadcrumb carries the available memory in bytes at that moment, taken from gtAMy.
        e_2.logEmbraceBreadcrumb("onLowMemory " + gtAMy());
    }

    public void onTrimMemory(int level) {
        // Only TRIM_MEMORY_COMPLETE and any higher level count as low memory; the lower trim
        // levels are ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            onLowMemory();
        }
    }

    public void oMJAR(int requestCode, int resultCode, Intent data) {
        // Has to be called from the activity's onActivityResult, otherwise no Facebook callback
        // registered on callbackManager ever fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void oMJRPR(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            // The request code is not checked, so results of permission requests made elsewhere
            // reach MyPlugin too.
            MyPlugin.onRequestPermissionsResult(permissions, grantResults, activity);
        }
    }

    /** A new intent (e.g. a tapped notification): tracked, and its notification id handed to the game. */
    public void oNIt(Intent intent) {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            // setIntent first, so the activity's getIntent returns this new intent for
            // NotificationManager.OnNewIntent.
            activity.setIntent(intent);
            NotificationManager.OnNewIntent(activity);
        }
        // getIntExtra answers 0 when the extra is missing, so the game then gets "0".
        String id = String.valueOf(intent.getIntExtra(StringDecoder.decode("", ""), 0));
        // The Cocos action is empty: only a Unity game hears of the new intent.
        toGame(() -> { }, () -> MJSDK.callbackUnity.onNewIntentCallback(id));
    }

    public void exitApp() {
        // exiting is set before the process dies so threads that poll it stop; killProcess ends
        // the process without waiting for the activities to be destroyed.
        exiting = true;
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    /** Hands a result to the game on the worker thread: Cocos for call type 2, Unity for 3. */
    private static void toGame(Runnable cocos, Runnable unity) {
        // Always posts, even when already on the worker thread, so results reach the game in
        // posting order on one thread.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            if (MJSDK.callType == 2) {
                cocos.run();
            } else if (MJSDK.callType == 3 && MJSDK.callbackUnity != null) {
                unity.run();
            } else {
                LogUtil.logError("no game callback for call type " + MJSDK.callType);
            }
        }, 0L);
    }

    private static Context context() {
        // The application context, so callers never hold the activity; null when no activity is
        // current, which callers turn into an empty answer.
        Activity activity = MJSDK.currentActivity;
        return activity == null ? null : activity.getApplicationContext();
    }

    // ---- device and UI utilities

    public void MJTt(String text) {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            // Toasts must be shown from the UI thread, hence runOnUiThread.
            activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public void MJVba(long duration) {
        Context context = context();
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Duration in milliseconds; without a vibrator service nothing happens.
            vibrator.vibrate(duration);
        }
    }

    public void cpTCbd(String text) {
        // Scheduled without delay, so the call returns before the text is on the clipboard.
        TaskScheduler.INSTANCE.schedule(new ClipboardCopyTask(text), 0L);
    }

    public void MJOLk(String link) {
        MJOnU(link);
    }

    public void MJOnU(String url) {
        // Each URL opens through startActivity below, which only logs when no app can view it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void startActivity(Intent intent) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            return;
        }
        try {
            // Only ActivityNotFoundException is caught, so other failures to start reach the
            // caller.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logError("no activity for " + intent);
        }
    }

    /** A mail to one address with one attachment (a URI), through the user's mail app. */
    public void mlWA(String to, String subject, String body, String attachment) {
        Intent intent = mail(Intent.ACTION_SEND, to, subject, body);
        if (attachment != null && !attachment.isEmpty()) {
            // The attachment is added only when given; an empty string sends the mail without one.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachment));
        }
        // A chooser with no title lets the user pick the mail app each time.
        startActivity(Intent.createChooser(intent, null));
    }

    /** A mail with several attachments (URIs). */
    public void mlWMA(String to, String subject, String body, String[] attachments) {
        Intent intent = mail(Intent.ACTION_SEND_MULTIPLE, to, subject, body);
        ArrayList<Uri> uris = new ArrayList<>();
        // A null array counts as no attachments; the mail is still sent with an empty stream list.
        for (String attachment : attachments == null ? new String[0] : attachments) {
            uris.add(Uri.parse(attachment));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(intent, null));
    }

    private static Intent mail(String action, String to, String subject, String body) {
        Intent intent = new Intent(action);
        // This MIME type keeps the chooser to apps that handle mail.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL expects an array of addresses, hence the one-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    private static PackageInfo packageInfo() {
        Context context = context();
        try {
            // null when there is no context or the package can't be found; both callers then
            // answer 0 or "".
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int MJgVe() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String MJgVeN() {
        return gAVN();
    }

    public static String gAVN() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String GInPth() {
        Context context = context();
        return context == null ? "" : context.getFilesDir().toString();
    }

    public String gCnCd() {
        // The locale's country, unlike c_2.getCny, which prefers the SIM's country.
        return c_2.getLC();
    }

    public void cFFATSDC(String assetName, String path) {
        // AssetCopyTask takes the destination path first and the asset name second, the reverse of
        // this method's parameters.
        TaskScheduler.INSTANCE.postToWorkerThread(new AssetCopyTask(path, assetName), 0L);
    }

    public int reF(String from, String to) {
        // 1 when File.renameTo succeeds, else 0; renameTo does not move files across file systems.
        return new File(from).renameTo(new File(to)) ? 1 : 0;
    }

    public boolean cpFUFC(File from, File to) {
        // Both channels are closed by try-with-resources; FileOutputStream creates the target or
        // empties an existing one.
        try (FileChannel in = new FileInputStream(from).getChannel();
             FileChannel out = new FileOutputStream(to).getChannel()) {
            in.transferTo(0, in.size(), out);
            return true;
        } catch (IOException e) {
            LogUtil.logError("copy " + from + " failed: " + e.getMessage());
            return false;
        }
    }

    public void sIgTPhAm(String path) {
        Context context = context();
        try {
            if (context != null) {
                // MediaStore copies the file into the gallery under the file's name as title; a
                // missing file raises FileNotFoundException, caught below as an IOException.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), path, new File(path).getName(), null);
            }
        } catch (IOException e) {
            LogUtil.logError("save image failed: " + e.getMessage());
        }
    }

    public void MJGTSe() {
        Context context = context();
        if (context != null) {
            // The app details page of this package in the system settings, where the user can
            // grant permissions.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)));
        }
    }

    public int MJIPG(String permission) {
        Context context = context();
        // 1 when granted, else 0, and also 0 without a context.
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    public int MJIPCG() {
        return MJIPG(Manifest.permission.CAMERA);
    }

    public void MJRqCa() {
        requestPermission(Manifest.permission.CAMERA);
    }

    public void MJRqES() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void requestPermission(String permission) {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            // The result arrives through the activity's permission callback and oMJRPR.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    /** Available memory, in bytes. */
    public long gtAMy() {
        ActivityManager.MemoryInfo info = memoryInfo();
        // 0 when the activity service can't be had; gtTMy below answers the total memory the same
        // way.
        return info == null ? 0L : info.availMem;
    }

    public long gtTMy() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0L : info.totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        Context context = context();
        ActivityManager manager = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in rather than answering a new one.
        manager.getMemoryInfo(info);
        return info;
    }

    /** Available space of the app's data storage, in bytes. */
    public long gtADk() {
        // StatFs on the data directory, where the app's own files live; gtTDk measures the same
        // partition's total size.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public long gtTDk() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** ThinkingData's distinct id of the main app id. */
    public static String tgMDID() {
        Context context = context();
        // One ThinkingData instance per app id; its distinct id is read from the instance of the
        // main app id that ia stored in e_2.
        return context == null ? "" : ThinkingAnalyticsSDK.sharedInstance(context, e_2.getInstance().getTgMAId())
                .getDistinctId();
    }

    /** The network: 0 none (yet), 1 Wi-Fi, 2 another one. */
    public static int ckNITjFi() {
        Context context = context();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting counts as none.
        if (network == null || !network.isConnected()) {
            return 0;
        }
        // Any connected network other than Wi-Fi, such as mobile data or Ethernet, answers 2.
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    // ---- network time

    public static long getNtUTS() {
        // 0 until NetTimeSyncThread2 has written a time.
        return getInstance().netTime;
    }

    public static long getRNtUTS() {
        return getInstance().realNetTime;
    }

    /** Fetches the network time once more. */
    public void rfNTm() {
        // Each call starts a new thread; the call returns before netTime is updated.
        new NetTimeSyncThread2(this, StringDecoder.decode("", ""), StringDecoder.decode("", "")).start();
    }

    /**
     * synchronized so threads asking at once get the same client, created only once.
     */
    public synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    // ---- logging, crash and ANR

    public static void neLgOtPt(String tag, String message) {
        // Tag and message are joined with no separator.
        LogUtil.logInfo(tag + message);
    }

    /** Seconds since the SDK started. */
    public static long gAEScFS() {
        // elapsedRealtime also counts deep sleep; the division truncates, so 2599 ms after the
        // start answers 2.
        return (SystemClock.elapsedRealtime() - getInstance().startTime) / 1000L;
    }

    public static boolean iApFendMx() {
        return getInstance().foreground;
    }

    public static String gtMnTSkTa() {
        // The main thread's current stack, one frame per line.
        return stackOf(Looper.getMainLooper().getThread());
    }

    public static String gtUMnTSTs() {
        Thread thread = getInstance().unityThread;
        // "" until iUMLpPtr has recorded a game thread.
        return thread == null ? "" : stackOf(thread);
    }

    private static String stackOf(Thread thread) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : thread.getStackTrace()) {
            // Frames are separated by "\r\n", the same separator anrDetails uses between threads.
            builder.append(element).append("\r\n");
        }
        return builder.toString();
    }

    /**
     * The details of an ANR: each watched thread's current and recent slow messages, the main message queue and
     * every thread's stack (main thread last).
     */
    public static String anrDetails(LooperMonitor main, LooperMonitor worker, LooperMonitor unity) {
        JSONObject details = new JSONObject();
        try {
            for (LooperMonitor monitor : new LooperMonitor[]{main, worker, unity}) {
                if (monitor != null) {
                    JSONArray slow = new JSONArray();
                    // Iterates a copy of the monitor's list, so messages the monitor records
                    // meanwhile do not disturb the loop.
                    for (JsonParams message : new ArrayList<>(monitor.slowMessages)) {
                        slow.put(new JSONObject(message.toJson()));
                    }
                    // Keyed by the monitor's name, "main", "mjhandler" or "UnityMain" as given in
                    // ia and iUMLpPtr.
                    details.put(monitor.name, new JSONObject().put("current", monitor.info()).put("slow", slow));
                }
            }
            LogCollector queue = new LogCollector();
            // Looper.dump writes the main queue's pending messages to the collector's Printer.
            Looper.getMainLooper().dump(queue, "");
            details.put("queue", CrashReporter.truncate(queue.buffer.toString()));
            List<Thread> threads = new ArrayList<>(Thread.getAllStackTraces().keySet());
            // The comparator is given the main thread so that it can sort that thread last.
            threads.sort(new ThreadPriorityComparator(Looper.getMainLooper().getThread()));
            StringBuilder stacks = new StringBuilder();
            for (Thread thread : threads) {
                stacks.append(thread.getName()).append("\r\n").append(stackOf(thread));
            }
            details.put("threads", CrashReporter.truncate(stacks.toString()));
        } catch (Exception e) {
            LogUtil.logError("anr details: " + e.getMessage());
        }
        return details.toString();
    }

    // ---- local video

    /** Prepares a local video for VideoActivity. */
    public void itLlV(String path, int width, int height) {
        if (player != null) {
            // A video set up before is released, so each itLlV starts with a new player.
            player.release();
        }
        videoWidth = width;
        videoHeight = height;
        playerPrepared = false;
        player = new MediaPlayer();
        // The listener only flips the flag; iScLV and swLV read it to see whether the video can be
        // shown.
        player.setOnPreparedListener(mp -> playerPrepared = true);
        try {
            player.setDataSource(path);
            // prepareAsync returns at once; preparing goes on in the background until the listener
            // fires.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtil.logError("local video failed: " + e.getMessage());
        }
    }

    public boolean iScLV() {
        return playerPrepared;
    }

    /** Shows the prepared local video; closing it tells the game and keeps the video for the next show. */
    public void swLV() {
        Activity activity = MJSDK.currentActivity;
        // Nothing happens until the video is prepared, so a show asked for too early is dropped
        // rather than queued.
        if (activity == null || !playerPrepared) {
            return;
        }
        Intent intent = new Intent(activity, VideoActivity.class);
        // Three extras: a flag and the size given to itLlV.
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), videoWidth);
        intent.putExtra(StringDecoder.decode("", ""), videoHeight);
        activity.startActivity(intent);
    }

    public MediaPlayer gPr() {
        return player;
    }

    public void sPrN() {
        // Only drops the reference; the player is not released here, so whoever took it through
        // gPr has to.
        player = null;
        playerPrepared = false;
    }

    // ---- Facebook

    public void MJLgFb() {
        // Read permission for the public profile only.
        logInFacebook(Collections.singletonList("public_profile"));
    }

    /** Login that also asks for the user's friends. */
    public void MJLgFbWFd() {
        logInFacebook(Arrays.asList("public_profile", "user_friends"));
    }

    private void logInFacebook(List<String> permissions) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            // Without an activity the game hears of a failed login at once.
            onFacebookLoginFailed();
            return;
        }
        // Registered before each login; LoginManager keeps one login callback per CallbackManager,
        // so whichever of this and MJRqP registered last gets the login result.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void MJLtFb() {
        LoginManager.getInstance().logOut();
        // LoginManager.logOut clears the SDK's token and profile; the cached user id is cleared
        // here.
        fbUserId = "";
    }

    public void MJSFB(String link) {
        // Shares only the link, with no quote or hashtag.
        shareFacebook(new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build());
    }

    public void MJSaFb(String link, String quote, String hashtag) {
        shareFacebook(new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).setQuote(quote)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build()).build());
    }

    private void shareFacebook(ShareLinkContent content) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            onFacebookShareFailed();
            return;
        }
        // A new dialog each time, registered on the shared callbackManager so its result arrives
        // through oMJAR.
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookShareCallback(this));
        dialog.show(content);
    }

    /** Invites friends to the game. */
    public void MJIvFb(String message, String title) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            inviteResult(false);
            return;
        }
        GameRequestDialog dialog = new GameRequestDialog(activity);
        // Cancel and error both count as a failed invite.
        dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                inviteResult(true);
            }

            @Override
            public void onCancel() {
                inviteResult(false);
            }

            @Override
            public void onError(FacebookException error) {
                inviteResult(false);
            }
        });
        // The request goes out with the message and title the game gave.
        dialog.show(new GameRequestContent.Builder().setMessage(message).setTitle(title).build());
    }

    private static void inviteResult(boolean success) {
        if (success) {
            // The success and failure paths use different callbacks on both engines.
            toGame(CallBackInterfaceForCocos::nativeFacebookInviteSuccess,
                    () -> MJSDK.callbackUnity.onFacebookInviteSuccessListener());
        } else {
            toGame(CallBackInterfaceForCocos::nativeFacebookInviteFailed,
                    () -> MJSDK.callbackUnity.onFacebookInviteFailedListener());
        }
    }

    /** Asks for a publish permission. */
    public void MJRqP(String permission) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            publishPermissionResult(false);
            return;
        }
        // After this registration, later login results go to this callback until logInFacebook
        // registers its own again.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                publishPermissionResult(true);
            }

            @Override
            public void onCancel() {
                publishPermissionResult(false);
            }

            @Override
            public void onError(FacebookException error) {
                publishPermissionResult(false);
            }
        });
        // Asks for the single permission given.
        LoginManager.getInstance().logInWithPublishPermissions(activity, Collections.singletonList(permission));
    }

    private static void publishPermissionResult(boolean success) {
        if (success) {
            toGame(CallBackInterfaceForCocos::nativeFacebookReqPublishPermissionSuccess,
                    () -> MJSDK.callbackUnity.onFacebookReqPublishPermissionSuccessListener());
        } else {
            toGame(CallBackInterfaceForCocos::nativeFacebookReqPublishPermissionFailed,
                    () -> MJSDK.callbackUnity.onFacebookReqPublishPermissionFailedListener());
        }
    }

    /**
     * static, so the login callback classes can report without going through the hub.
     */
    public static void onFacebookLoginSuccess() {
        toGame(CallBackInterfaceForCocos::nativeFacebookLoginSuccess,
                () -> MJSDK.callbackUnity.onFacebookLoginSuccessListener());
    }

    public static void onFacebookLoginFailed() {
        toGame(CallBackInterfaceForCocos::nativeFacebookLoginFailed,
                () -> MJSDK.callbackUnity.onFacebookLoginFailedListener());
    }

    public static void onFacebookShareSuccess() {
        toGame(CallBackInterfaceForCocos::nativeFacebookShareSuccess,
                () -> MJSDK.callbackUnity.onFacebookShareSuccessListener());
    }

    public static void onFacebookShareFailed() {
        toGame(CallBackInterfaceForCocos::nativeFacebookShareFailed,
                () -> MJSDK.callbackUnity.onFacebookShareFailedListener());
    }

    /** After a login: the user's profile (name). */
    public void loadFacebookProfile() {
        // The fetch is asynchronous; gFbUNa answers "" until the profile has arrived.
        Profile.fetchProfileForCurrentAccessToken();
    }

    public String gFbUId() {
        return fbUserId;
    }

    public String gFbUNa() {
        Profile profile = Profile.getCurrentProfile();
        return profile == null || profile.getName() == null ? "" : profile.getName();
    }

    /** 1 when a Facebook user is logged in. */
    public int iFAlL() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // An expired token counts as logged out.
        return token != null && !token.isExpired() ? 1 : 0;
    }

    /** Takes the user id of the logged-in user (a login of an earlier session). */
    public void fhFUIN() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            // Takes the id whether or not the token has expired; without a token fbUserId keeps
            // its old value.
            fbUserId = token.getUserId();
        }
    }

    /** The user's friends who play the game. */
    public void gFBUGFd() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            onGameFriendsFailed();
            return;
        }
        // The Graph API's me/friends lists only those friends who also use this app.
        new GraphRequest(token, "me/friends", null, HttpMethod.GET, new GraphResponseHandler(this)).executeAsync();
    }

    public void onGameFriends(String data) {
        toGame(() -> CallBackInterfaceForCocos.nativeFacebookGetGameFriendsSuccess(data),
                () -> MJSDK.callbackUnity.onFacebookGetGameFriendsSuccessListener(data));
    }

    public void onGameFriendsFailed() {
        toGame(CallBackInterfaceForCocos::nativeFacebookGetGameFriendsFailed,
                () -> MJSDK.callbackUnity.onFacebookGetGameFriendsFailedListener());
    }

    /** A friend's picture, saved into the cache folder; the game gets its path. */
    public void gFbFdIg(String userId) {
        Bundle parameters = new Bundle();
        // With redirect=false the picture edge answers JSON holding data.url instead of
        // redirecting to the image itself.
        parameters.putBoolean("redirect", false);
        // Uses the current token as it is; without one the request goes out with no token.
        new GraphRequest(AccessToken.getCurrentAccessToken(), userId + "/picture", parameters, HttpMethod.GET,
                response -> {
                    JSONObject json = response.getJSONObject();
                    JSONObject data = json == null ? null : json.optJSONObject("data");
                    String url = data == null ? "" : data.optString("url");
                    // A Graph error or a missing url reports failure to the game; only a usable
                    // url leads to a download.
                    if (response.getError() != null || url.isEmpty()) {
                        friendImageResult(null);
                    } else {
                        // The download runs on the thread pool because OkHttp's execute blocks
                        // until the whole body is in.
                        TaskScheduler.INSTANCE.executeOnThreadPool(() -> downloadFriendImage(userId, url));
                    }
                }).executeAsync();
    }

    private void downloadFriendImage(String userId, String url) {
        Context context = context();
        // try-with-resources closes the response and its body on every path.
        try (Response response = httpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (context == null || !response.isSuccessful() || response.body() == null) {
                // Thrown so the catch below reports one failure for every kind of problem.
                throw new IOException("picture of " + userId + " not loaded");
            }
            // One file per user in the cache folder, e.g. "12345.jpg" for user 12345, overwritten
            // by each new download.
            File file = new File(context.getCacheDir(), userId + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // bytes() reads the whole picture into memory before writing it.
                out.write(response.body().bytes());
            }
            friendImageResult(file.getPath());
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
            friendImageResult(null);
        }
    }

    private static void friendImageResult(String path) {
        // A null path stands for failure, a non-null one is passed to the game.
        if (path != null) {
            toGame(() -> CallBackInterfaceForCocos.nativeFacebookGetFriendsImageSuccess(path),
                    () -> MJSDK.callbackUnity.onFacebookGetFriendsImageSuccessListener(path));
        } else {
            toGame(CallBackInterfaceForCocos::nativeFacebookGetFriendsImageFailed,
                    () -> MJSDK.callbackUnity.onFacebookGetFriendsImageFailedListener());
        }
    }

    /** Opens a Facebook page: its app link, else its web address. */
    public void MJFB(String appLink, String webLink) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            return;
        }
        try {
            // The app link is tried first; only ActivityNotFoundException falls back to the web
            // address, opened through MJOnU.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
        } catch (ActivityNotFoundException e) {
            MJOnU(webLink);
        }
    }

    // ---- Google Play Games

    public void MJLgGg() {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            googleLoginResult(false);
            return;
        }
        PlayGamesManager manager = PlayGamesManager.getInstance();
        // The manager keeps its activity only weakly, so it is set up again when that activity is
        // gone.
        if (manager.activityRef.get() == null) {
            manager.initialize(activity);
        }
        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener(task -> {
            // Counts as signed in only when the task succeeded and the result is authenticated;
            // the && keeps getResult from being read on a failed task.
            boolean signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
            if (signedIn) {
                // The clients are set up before the game hears of the sign-in.
                PlayGamesManager.initClients(manager);
                PlayGames.getPlayersClient(activity).getCurrentPlayer()
                        .addOnSuccessListener(player -> googleUserName = player.getDisplayName());
            }
            googleLoginResult(signedIn);
        });
    }

    private static void googleLoginResult(boolean success) {
        if (success) {
            toGame(CallBackInterfaceForCocos::nativeGoogleLoginSuccess,
                    () -> MJSDK.callbackUnity.onGoogleLoginSuccessListener());
        } else {
            toGame(CallBackInterfaceForCocos::nativeGoogleLoginFailed,
                    () -> MJSDK.callbackUnity.onGoogleLoginFailedListener());
        }
    }

    public void MJLtGg() {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            // Signs out through the Google Sign-In client with the games options; the state below
            // is cleared at once, without waiting for the listener.
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut()
                    .addOnCompleteListener(new LogoutCompleteListener());
        }
        PlayGamesManager manager = PlayGamesManager.getInstance();
        // The show methods check signedIn first, so after this they do nothing.
        manager.signedIn = false;
        manager.achievementsClient = null;
        manager.leaderboardsClient = null;
        manager.playerId = "";
        googleUserName = "";
    }

    /** Play Games' leaderboards screen. */
    public void shGC() {
        PlayGamesManager manager = PlayGamesManager.getInstance();
        if (manager.signedIn) {
            // The screen opens only once the intent task succeeds; see showGameCenter.
            showGameCenter(manager.leaderboardsClient.getAllLeaderboardsIntent());
        }
    }

    public void shLb(String leaderboardId) {
        PlayGamesManager manager = PlayGamesManager.getInstance();
        if (manager.signedIn) {
            showGameCenter(manager.leaderboardsClient.getLeaderboardIntent(leaderboardId));
        }
    }

    public void shAm() {
        PlayGamesManager manager = PlayGamesManager.getInstance();
        if (manager.signedIn) {
            showGameCenter(manager.achievementsClient.getAchievementsIntent());
        }
    }

    private static void showGameCenter(Task<Intent> intent) {
        // Only success is handled: when the intent can't be had, nothing is shown and the game is
        // not told.
        intent.addOnSuccessListener(screen -> {
            Activity activity = MJSDK.currentActivity;
            if (activity != null) {
                // Started for a result so that oGCAR can see whether the player signed out on that
                // screen.
                activity.startActivityForResult(screen, REQUEST_GAME_CENTER);
            }
        });
    }

    /** Unlocks an achievement. */
    public void rtAm(String achievementId) {
        // Unlocking runs on the worker thread; rtAmI and sbScTC post their tasks the same way.
        TaskScheduler.INSTANCE.postToWorkerThread(
                new UnlockAchievementTask(PlayGamesManager.getInstance(), achievementId), 0L);
    }

    public void rtAmI(String achievementId, int steps) {
        TaskScheduler.INSTANCE.postToWorkerThread(
                new IncrementAchievementTask(PlayGamesManager.getInstance(), achievementId, steps), 0L);
    }

    public void sbScTC(int score, String leaderboardId) {
        TaskScheduler.INSTANCE.postToWorkerThread(
                new ScoreSubmitTask(PlayGamesManager.getInstance(), leaderboardId, score), 0L);
    }

    /** The activity starts: Play Games for it, and the player if already signed in. */
    public void oGCSa() {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            PlayGamesManager.getInstance().initialize(activity);
        }
    }

    /** Back in the game: takes up a sign-in made meanwhile. */
    public void oGCRs() {
        Activity activity = MJSDK.currentActivity;
        PlayGamesManager manager = PlayGamesManager.getInstance();
        if (activity != null && !manager.signedIn) {
            // A check without any UI; when it finds the player authenticated, the clients are set
            // up as after MJLgGg, but the game is not told.
            PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnSuccessListener(result -> {
                if (result.isAuthenticated()) {
                    PlayGamesManager.initClients(manager);
                }
            });
        }
    }

    /** A Play Games screen that reports the player signed out there leaves the game signed out. */
    public void oGCAR(int requestCode, int resultCode, Intent data) {
        // RESULT_RECONNECT_REQUIRED is what a Games screen returns when the player signed out
        // inside it.
        if (requestCode == REQUEST_GAME_CENTER && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            MJLtGg();
        }
    }

    /** True when the Google Play Store app, through which purchases go, is on the device. */
    public static boolean iGPSt() {
        Context context = context();
        try {
            // A missing package makes getPackageInfo throw, answered as false.
            return context != null && context.getPackageManager()
                    .getPackageInfo(GoogleApiAvailabilityLight.GOOGLE_PLAY_STORE_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 1 when Google Play services are there to use. */
    public int gIGROK() {
        Context context = context();
        // Any result other than SUCCESS, for example services missing or needing an update,
        // answers 0.
        return context != null && GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS ? 1 : 0;
    }

    public int iGgAlL() {
        return PlayGamesManager.getInstance().signedIn ? 1 : 0;
    }

    public String gGgUId() {
        return PlayGamesManager.getInstance().playerId;
    }

    public String gGgUNa() {
        return googleUserName;
    }

    /** The store that keeps the user's local info (Play Games' player id). */
    public String gUILFN() {
        // The same preferences file in which c_2.getFTS keeps the first network time.
        return "userinfo_local";
    }

    // ---- local notifications (com.solbevio.notification)

    public void MJStNca(int id, int delaySeconds, int smallIcon, int audio, String title, String content) {
        if (startNotifications(smallIcon, audio)) {
            // Seconds turn into milliseconds in long arithmetic, e.g. 3600 s gives 3,600,000 ms,
            // with no int overflow.
            NotificationUtil.sendOnceNotification(id, title, content, delaySeconds * 1000L, false);
        }
    }

    /** One notification whose text is picked from the given ones. */
    public void MJStNcaN(int id, int delaySeconds, int smallIcon, int audio, String[] titles, String[] contents) {
        // The bound is the shorter array's length and the same index is used in both, so a title
        // is always paired with its own content; both arrays must be non-empty, as Random.nextInt
        // throws on a bound of 0.
        int pick = new Random().nextInt(Math.min(titles.length, contents.length));
        MJStNca(id, delaySeconds, smallIcon, audio, titles[pick], contents[pick]);
    }

    /** Like MJStNcaN, repeating every weeks weeks. */
    public void MJStNcaWk(int id, int delaySeconds, int smallIcon, int audio, String[] titles, String[] contents,
            int weeks) {
        int pick = new Random().nextInt(Math.min(titles.length, contents.length));
        if (startNotifications(smallIcon, audio)) {
            // The interval in milliseconds, in long arithmetic: 1 week gives 7 × 24 × 3,600,000 =
            // 604,800,000 ms.
            NotificationUtil.sendRepeatNotification(id, titles[pick], contents[pick], weeks * 7L * 24L * 3600000L,
                    delaySeconds * 1000L);
        }
    }

    private static boolean startNotifications(int smallIcon, int audio) {
        Context context = context();
        if (context == null) {
            return false;
        }
        // NotificationUtil holds its context only weakly; it is set up again when that context is
        // missing or collected, otherwise only the icon and sound change.
        if (NotificationUtil.context == null || NotificationUtil.context.get() == null) {
            NotificationUtil.initNotification(context, smallIcon, audio);
        } else {
            NotificationUtil.smallIcon = smallIcon;
            NotificationUtil.audio = audio;
        }
        return true;
    }

    public void ccANca() {
        // Cancels every notification through the current application context, which may be null
        // without an activity.
        NotificationUtil.cancelAllNotifications(context());
    }

    public void ccNcaBI(int id) {
        NotificationUtil.cancelNotification(id);
    }

    /**
     * 1 only when a context exists and the user has not turned the app's notifications off.
     */
    public int MJINcaE() {
        Context context = context();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public void rqPshPs() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that nothing is
        // asked.
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    // ---- in the maker's native library

    public static native String nGUSIo();

    /**
     * Every native member here needs the library that ia loads; gsLdLbS answers whether that load
     * succeeded.
     */
    public static native String ngetArRlt();

    public static native double ngetFsLddAPe(int appState);

    public static native double ngetAsDcEp(int a, int b);

    public static native String ngetAsDyRee(int a);

    public static native String ngetBiDid();

    public static native int ngetCLV();

    public static native String ngetCmgnmXds();

    public static native int ngetPraSae();

    public static native void setAWSMa(String awsMa, int line);

    public static native void coCPL(int value);

    public static native String sdSCPL();

    public static native String gEtDeTeSFRV();

    public static native void heVPEil(String value);

    public static native String getNC();

    public static native String getNCMx();

    /** The network country code, once known (getFhC() 1). */
    public static native String getNtC();

    /** -1 while the network country is not known yet, 1 once it is. */
    public static native long getFhC();

    public static native void nCkFiT(String countryCode);

    public static native void nFRNUT(long time, String source, String system);

    public static native void neCaHan(int code, String threadName, String stack, String causeStack);

    public static native void sFeRCFFRl(boolean success);

    public static native boolean niIARUeEAP();

    public static native int isTestTmp();

    public static native int sdShArDg();

    public static native String gtALLua();

    public static native String gtLLua();

    public static native String gElBd();

    public static native void saA(String a, String b, String c, String d);

    public static native void saAAU(String a, String b, String c, String d);

    public static native void saAI(String a, String b, String c, String d);

    public static native void saAF(String a, String b, String c, String d);

    public static native void saAT(String a, String b, String c, String d);

    public static native void sdMaU(String a, String b, String c, String d);

    public static native void addESC(String value);

    public static native void cAPDg();

    public static native void MJDZn();

    public static native void MJHaT();

    public static native int MJIHMP();

    public static native int MJIPAG();

    public static native void MJRqMP();

    public static native void MJIg(String value);

    public static native void rqImU(String value);

    public static native void sGRRlt(int value);

    public static native void sRaAp(String sessionTag, String appName);

    public static native void sRaApN();

    public static native void sctFAm();

    public static native void gcahLP();

    public static native void MJRqAm();

    public static native void oGCSp();
}
