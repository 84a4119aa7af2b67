package com.facebook.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.calratec.sdk.base.MJSDK;
import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.unity3d.player.UnityPlayer;

import host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Cloud save through MJSDK (f_2 and the Storage stand-in), with the Facebook user's id in the paths. */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {
    private static final String M = "com.calratec.sdk.base.MJSDK.";
    private Host host;
    private File save;
    private File got;

    @Before
    public void start() throws Throwable {
        // f_2 is a singleton kept across tests, and a test that signs in leaves authReady true, so
        // each test starts from false.
        f_2.getInstance().authReady = false;
        host = new Host();
        host.run(M + "MJLtFb()");
        host.setUnityListener();
        String[] methods = {"OnDownloaded", "OnDownloadFailed", "OnMeta", "OnMetaFailed", "OnNeedDownload"};
        // Callback ids are given in order from 57: 57 OnDownloaded, 58 OnDownloadFailed, 59
        // OnMeta, 60 OnMetaFailed, 61 OnNeedDownload.
        for (int i = 0; i < methods.length; i++) {
            host.run(M + "sbUCBFns(" + (57 + i) + ", \"Save\", \"" + methods[i] + "\")");
        }
        save = new File(host.activity.getFilesDir(), "save.dat");
        got = new File(host.activity.getFilesDir(), "got.dat");
        // The local save holds "level=3" and remote copies hold other texts, so each check can
        // tell which side a file came from.
        Files.write(save.toPath(), "level=3".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() throws Throwable {
        host.run(M + "MJSDKOnAppExit()");
        // Both switches are static and outlive the test; tests turn cloud save off or the Facebook
        // sign-in on, so both go back to what the other tests expect.
        MJSDK.setIsUseFiS(true);
        e_2.setIsFIS(false);
    }

    private void initAndLogIn() throws Throwable {
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        host.run(M + "setSnTe(1)");
        host.run(M + "MJLgFb()");
        // The login finishes asynchronously, and gFbUId, used in every path here, is only known
        // once it has.
        host.waitFor(300);
    }

    /** Runs a call (SAVE and GOT name the local files) and answers the messages it sent, each "method payload". */
    private List<String> call(String call) throws Throwable {
        // The message list is static and keeps earlier calls' messages, so it is emptied and only
        // this call's answers are returned.
        UnityPlayer.messages.clear();
        host.run(M + call.replace("SAVE", save.getPath()).replace("GOT", got.getPath()));
        host.waitFor(300);
        List<String> answers = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            // message[0] is the game object ("Save"), the same for every callback here, so only
            // method and payload are kept.
            answers.add(message[1] + " " + message[2]);
        }
        return answers;
    }

    /**
     * Puts a save file, with its version (none when null), where the download looks: folder, user id and file name joined by the
     * hidden separators (""). The file is put through the stand-in's own upload.
     */
    private void remote(String text, String version) throws Exception {
        File file = new File(host.activity.getCacheDir(), "remote.dat");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The "level" entry of 9 is what gtFiMD later answers for a remote copy.
        StorageMetadata.Builder metadata = new StorageMetadata.Builder().setCustomMetadata("level", "9");
        if (version != null) {
            metadata.setCustomMetadata("", version);
        }
        FirebaseStorage.getInstance().getReference().child("saves" + h_2.getInstance().gFbUId() + "save.dat")
                .putFile(Uri.fromFile(file), metadata.build());
        // Gives the upload time to land before the next call looks for it.
        host.waitFor(50);
    }

    private String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private File uploaded(String dir) {
        // "objects" holds the uploaded bytes and "metadata" its metadata as JSON, both under the
        // plain "/files/" path.
        return new File(host.activity.getFilesDir(), "firebase-storage/[DEFAULT]/" + dir + "/saves/files/"
                + h_2.getInstance().gFbUId() + "/save.dat");
    }

    @Test
    public void anUploadCarriesTheVersionAndEntriesButLandsWhereTheDownloadDoesNotLook() throws Throwable {
        initAndLogIn();
        // not forced: a newer remote copy (version 5 against the local 0) is kept
        remote("level=9", "5");
        call("ulFiF(\"saves\", \"SAVE\", \"{}\")");
        host.waitFor(200);
        // Nothing was written, as the remote version 5 is above the local 0.
        assertFalse(uploaded("objects").exists());

        // forced: sent with the next version after the newer one, and the game's entries
        call("fUlFiF(\"saves\", \"SAVE\", \"{\\\"level\\\":\\\"3\\\"}\")");
        host.waitFor(200);
        assertEquals("level=3", text(uploaded("objects")));
        JSONObject metadata = new JSONObject(text(uploaded("metadata")));
        // 6 is the remote version 5 plus one.
        assertEquals("6", metadata.getString("version"));
        assertEquals("3", metadata.getString("level"));
        // blocked by hidden strings: the upload's path has plain "/files/" and "/", the readers' hidden ones (""),
        // so the download still finds the copy put there before
        assertEquals(List.of("OnMeta {\"level\":\"9\"}"), call("gtFiMD(\"saves\", \"SAVE\", \"{\\\"level\\\":0}\")"));
    }

    @Test
    public void aDownloadTakesANewerRemoteFileAndAForcedOneAlways() throws Throwable {
        initAndLogIn();
        remote("level=9", "5");
        assertEquals(List.of("OnDownloaded "), call("dlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        assertEquals("level=9", text(got));

        // the game keeps the downloaded version; the same version is not downloaded again, unless forced
        call("sFiRpDC()");
        // Overwriting the downloaded file shows whether a later download rewrites it: "mine" stays
        // when it is skipped.
        Files.write(got.toPath(), "mine".getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of("OnDownloaded "), call("dlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        assertEquals("mine", text(got));
        assertEquals(List.of("OnDownloaded "), call("fDlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        assertEquals("level=9", text(got));

        // a remote copy without a version is not newer than the game's
        remote("level=2", null);
        assertEquals(List.of("OnDownloaded "), call("dlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        assertEquals("level=9", text(got));
    }

    @Test
    public void isNeededComparesTheRemoteVersionWithTheLocalOne() throws Throwable {
        initAndLogIn();
        // Answer codes: 3 no remote file, 1 remote is newer, 0 not newer, 2 cloud save off.
        assertEquals(List.of("OnNeedDownload 3"), call("iNDlFiF(\"saves\", \"SAVE\")"));
        remote("level=9", "5");
        assertEquals(List.of("OnNeedDownload 1"), call("iNDlFiF(\"saves\", \"SAVE\")"));
        // With the local version set to 5, a remote version 5 is no longer newer.
        call("sFiSLV(5)");
        assertEquals(List.of("OnNeedDownload 0"), call("iNDlFiF(\"saves\", \"SAVE\")"));
        remote("level=10", "6");
        assertEquals(List.of("OnNeedDownload 1"), call("iNDlFiF(\"saves\", \"SAVE\")"));

        MJSDK.setIsUseFiS(false);
        assertEquals(List.of("OnNeedDownload 2"), call("iNDlFiF(\"saves\", \"SAVE\")"));
    }

    @Test
    public void metadataAnswersTheKeysAskedForWithZeroWhenThereIsNone() throws Throwable {
        initAndLogIn();
        assertEquals(List.of("OnMeta {\"level\":\"0\"}"), call("gtFiMD(\"saves\", \"SAVE\", \"{\\\"level\\\":1}\")"));
        remote("level=9", "5");
        assertEquals(List.of("OnMeta {\"level\":\"9\",\"coins\":\"0\"}"),
                call("gtFiMD(\"saves\", \"SAVE\", \"{\\\"level\\\":1,\\\"coins\\\":1}\")"));
        // A payload that is not a JSON object answers failure instead of zeros.
        assertEquals(List.of("OnMetaFailed "), call("gtFiMD(\"saves\", \"SAVE\", \"level\")"));
    }

    @Test
    public void aDeletedRemoteFileIsGone() throws Throwable {
        initAndLogIn();
        remote("level=9", "5");
        // A delete sends the game no message.
        assertEquals(List.of(), call("deFiFe(\"saves\", \"SAVE\")"));
        assertEquals(List.of("OnNeedDownload 3"), call("iNDlFiF(\"saves\", \"SAVE\")"));
    }

    @Test
    public void aFailedDownloadAnswersCodeZero() throws Throwable {
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        host.run(M + "setSnTe(1)");
        // no user id before the login
        assertEquals(List.of("OnDownloadFailed 0"), call("dlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        host.run(M + "MJLgFb()");
        // no remote file
        assertEquals(List.of("OnDownloadFailed 0"), call("dlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        assertEquals(List.of("OnDownloadFailed 0"), call("fDlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        // the file can't be written
        remote("level=9", "5");
        // The parent folder does not exist, so the downloaded file cannot be written.
        assertEquals(List.of("OnDownloadFailed 0"), call("dlFiF(\"saves\", \"SAVE\", \"/missing/dir/got.dat\")"));
        // cloud save off
        MJSDK.setIsUseFiS(false);
        assertEquals(List.of("OnDownloadFailed 0"), call("dlFiF(\"saves\", \"SAVE\", \"GOT\")"));
    }

    @Test
    public void aFacebookSignInThatFailsFallsBackToAnonymous() throws Throwable {
        // nothing signs in at the start; the Facebook sign-in is on (a native switch) and its token is rejected
        MJSDK.setIsUseFiS(false);
        host.run(M + "initSDK(activity, 3, \"\", \"\")");
        host.waitFor(300);
        MJSDK.setIsUseFiS(true);
        e_2.setIsFIS(true);
        AccessToken.setCurrentAccessToken(new AccessToken("", "1000000000000042"));
        host.run(M + "setSnTe(1)");
        host.run(M + "MJLgFb()");
        host.waitFor(300);
        // The rejected token leaves no Firebase user.
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());

        remote("level=9", "5");
        // The download itself signs in anonymously before fetching, which the user and authReady
        // checks below show.
        assertEquals(List.of("OnDownloaded "), call("dlFiF(\"saves\", \"SAVE\", \"GOT\")"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(f_2.getInstance().authReady);
        assertEquals("level=9", text(got));
    }
}
