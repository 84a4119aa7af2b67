/*
 * Gives Room's open helper the schema of AppDatabase_Impl's database: one notification table,
 * created, dropped and opened here. After their own work, the drop, create and open hooks run the
 * registered RoomDatabase callbacks that AppDatabase_Impl's static accessors hand over, and skip
 * them when that list is null.
 */
package schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solbevio.notification.AppDatabase_Impl;

import java.util.List;

/** Creates and opens AppDatabase's schema (version 1: the notification table) for Room's open helper. */
public class SchemaOpenHelperDelegate extends RoomOpenHelper.Delegate {
    private final AppDatabase_Impl database;

    public SchemaOpenHelperDelegate(AppDatabase_Impl database) {
        // Schema version 1 is the version Room compares with the stored database.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets a repeated call pass; notification_id is the primary key, so two rows
        // cannot share an id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`title` TEXT, `content` TEXT, "
                + "`small_icon` INTEGER NOT NULL, `audio` INTEGER NOT NULL, `is_repeat` INTEGER NOT NULL, "
                + "`notification_id` INTEGER NOT NULL, `delay_millisecond` INTEGER NOT NULL, "
                + "`register_seconds` INTEGER NOT NULL, `resend` INTEGER NOT NULL, "
                + "`interval_millisecond` INTEGER NOT NULL, PRIMARY KEY(`notification_id`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // The table is dropped before the callbacks hear of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `notification`");
        List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.listCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored first, then the invalidation tracker is set up on it, and only
        // after both do the onOpen callbacks run.
        AppDatabase_Impl.setDatabase(database, db);
        AppDatabase_Impl.initInvalidationTracker(database, db);
        List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.callbacksOf(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }
}
