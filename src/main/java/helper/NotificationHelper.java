package helper;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.solbevio.notification.AppDatabase;
import com.solbevio.notification.Notification;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The store of scheduled notifications (AppDatabase), read and written through Rx. */
public final class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    private static final String DATABASE_NAME = "notification.db";

    /**
     * volatile so that the double-checked initialize hands other threads a fully built database.
     */
    static volatile AppDatabase database;

    private NotificationHelper() {
    }

    /** Builds the database once. */
    public static void initialize(Context context) {
        // The outer check skips the lock once the database exists. The inner check stops two
        // racing threads from each building one.
        if (database == null) {
            synchronized (NotificationHelper.class) {
                if (database == null) {
                    // The application context keeps the database from holding on to a caller's
                    // activity.
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
    }

    public static Single<List<Notification>> loadAllNotifications(Context context) {
        initialize(context);
        // The query is deferred: it runs on whatever scheduler subscribes, not on the thread
        // calling this method.
        return Single.fromCallable(() -> database.getNotificationDao().getAll());
    }

    /** Emits the notification of that id; completes empty when none is stored. */
    public static Maybe<Notification> loadNotification(Context context, int notificationId) {
        // A null from getById makes the Maybe complete empty instead of emitting.
        initialize(context);
        return Maybe.fromCallable(() -> database.getNotificationDao().getById(notificationId));
    }

    /** Stores the notification (replacing the one of the same id) on one worker thread, so writes keep their order. */
    public static void send(Notification notification) {
        // Does not call initialize, so initialize must have run before send. Errors are logged
        // here rather than left unhandled.
        Completable.fromAction(() -> database.getNotificationDao().insert(notification))
                .subscribeOn(Schedulers.single())
                .subscribe(() -> {
                }, x -> Log.e(TAG, "send " + notification.getNotificationId(), x));
    }
}
