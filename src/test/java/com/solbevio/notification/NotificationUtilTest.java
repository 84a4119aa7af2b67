/*
 * Drives the local-notification code under Robolectric, with a fresh database for each test.
 * NotificationHelper.send returns before its write lands, so the tests poll loadAllNotifications
 * or loadNotification between short main-looper waits until the expected rows appear. One test
 * checks that a second send with an existing id replaces that row. One calls NotificationUtil
 * through Host as Unity would and expects the alarm step to fail on a null AlarmManager while the
 * row is still stored. One broadcasts boot completion, then checks that both stored rows are read
 * and that both are still in the store afterwards.
 */
package com.solbevio.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calratec.sdk.R;

import helper.NotificationHelper;
import host.Host;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The local-notification jobs as far as they run. The system services are looked up by hidden (empty) names, so
 * AlarmManager and NotificationManager are null, and every extra key is the same empty string.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
    /**
     * Prefix for the static calls handed to Host.run; the method name and arguments are appended,
     * so each line reads as a fully qualified Class.method(args).
     */
    private static final String U = "com.solbevio.notification.NotificationUtil.";
    private Host host;
    private Context context;

    @Before
    public void start() throws Exception {
        // The database is a static of NotificationHelper; each test has its own files.
        Field database = NotificationHelper.class.getDeclaredField("database");
        // setAccessible lets the reflective read and write go through whatever the field's
        // declared access is; closing the old database before nulling the field means initialize
        // below starts from null, not from a database opened for an earlier test.
        database.setAccessible(true);
        if (database.get(null) != null) {
            ((AppDatabase) database.get(null)).close();
        }
        database.set(null, null);
        host = new Host();
        // The host's activity doubles as the context for initialize and for every load in this
        // class.
        context = host.activity;
        NotificationHelper.initialize(context);
    }

    private List<Notification> rows() {
        // Subscribes on the io scheduler and blocks, so the query runs off the test thread and the
        // caller gets the finished list.
        return NotificationHelper.loadAllNotifications(context).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** NotificationHelper.send writes on a worker thread: waits for the rows to be there. */
    private List<Notification> awaitRows(int count) throws InterruptedException {
        List<Notification> rows = rows();
        // Polls up to 100 times with 50 ms waits, about 5 seconds in all, then returns whatever is
        // there, so callers still assert the size; each wait also runs the main looper.
        for (int i = 0; i < 100 && rows.size() < count; i++) {
            host.waitFor(50);
            rows = rows();
        }
        return rows;
    }

    private Notification row(int id) {
        // The assertNull for id 9 below relies on a missing id coming back as null here rather
        // than throwing.
        return NotificationHelper.loadNotification(context, id).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void storeKeepsOneRowPerIdWithAllItsFields() throws Exception {
        // As the getters below read them back, the constructor's arguments are title, content,
        // small icon, audio, repeat, id, delay, register time and resend; ids 7 and 8 must both
        // have landed before id 7 is sent again.
        Notification daily = new Notification("Daily", "Come back", 11, 12, false, 7, 1000L, 5000L, true);
        NotificationHelper.send(daily);
        NotificationHelper.send(new Notification("Energy", "Full", 11, 12, true, 8, 2000L, 6000L, false));
        awaitRows(2);
        Notification again = new Notification("Daily 2", "Again", 21, 22, true, 7, 3000L, 7000L, false);
        // The interval is not a constructor argument, so it is set on its own to check that it
        // also survives the store.
        again.setIntervalMillsSeconds(60000L);
        NotificationHelper.send(again);
        // Waits on the title rather than the row count, because replacing id 7 leaves the count at
        // 2 the whole time.
        for (int i = 0; i < 100 && !"Daily 2".equals(row(7).getTitle()); i++) {
            host.waitFor(50);
        }

        // Two rows, not three: rows are keyed by notification id, and the second id-7 send
        // replaced the first, with every field taken from the newer object.
        assertEquals(2, rows().size());
        Notification stored = row(7);
        assertEquals("Daily 2", stored.getTitle());
        assertEquals("Again", stored.getContent());
        assertEquals(21, stored.getSmallIcon());
        assertEquals(22, stored.getAudio());
        assertTrue(stored.isRepeat());
        assertEquals(3000L, stored.getDelayMillsSeconds());
        assertEquals(7000L, stored.getRegisterSeconds());
        assertFalse(stored.isResend());
        assertEquals(60000L, stored.getIntervalMillsSeconds());
        assertNull(row(9));
    }

    @Test
    public void oneShotFromUnityStoresARowButSetsNoAlarm() throws Throwable {
        host.run(U + "initNotification(activity, com.calratec.sdk.R$drawable.ic_notification, "
                + "com.calratec.sdk.R$drawable.ic_notification)");
        // The wait lets any main-looper work queued by initNotification run before the send.
        host.waitFor(300);
        host.run(U + "sendOnceNotification(7, \"Daily\", \"Come back\", 1000, false)");

        // The send itself returned normally; the NullPointerException only surfaces while the main
        // looper runs during the wait, so the alarm step runs as a main-thread task queued by
        // sendOnceNotification.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> host.run("wait 300"));
        assertTrue(stop.getMessage(), stop.getMessage().contains("\"alarmManager\" is null"));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Robolectric has recorded no scheduled alarm, so the failed step left nothing scheduled.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // All extras share the empty key, so the row gets SendAlarmTaskReceiver's default id and no title.
        List<Notification> rows = awaitRows(1);
        // The row is stored even though the alarm step failed.
        assertEquals(1, rows.size());
        assertEquals(10001, rows.get(0).getNotificationId());
        assertEquals("", rows.get(0).getTitle());
    }

    @Test
    public void afterBootEveryRowIsReadAndDroppedAtTheResourceCheck() throws Exception {
        // No resource of id 0; the game's icon fails too, as the expected resource name is hidden.
        NotificationHelper.send(new Notification("Gone", "", 0, 0, false, 1, 1000L, 5000L, true));
        NotificationHelper.send(new Notification("Icon", "", R.drawable.ic_notification,
                R.drawable.ic_notification, false, 2, 1000L, 5000L, true));
        awaitRows(2);
        ShadowLog.clear();

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        boolean readBoth = false;
        for (int i = 0; i < 100 && !readBoth; i++) {
            host.waitFor(50);
            // Matches an INFO entry whose whole message is "2", the row count, polling for about 5
            // seconds; the extra 100 ms wait after it lets the work that follows the read finish
            // before the checks.
            readBoth = ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.INFO && "2".equals(l.msg));
        }
        host.waitFor(100);

        assertTrue("scheduleAllNotifications logs the number of rows read", readBoth);
        // Every recorded broadcast is the boot one, so neither row led to another broadcast; the
        // size check shows that dropping the rows at the resource check does not delete them from
        // the store.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertEquals(Intent.ACTION_BOOT_COMPLETED, sent.getAction());
        }
        assertEquals(2, rows().size());
    }
}
