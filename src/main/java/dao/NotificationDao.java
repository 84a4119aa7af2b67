/*
 * Maps Notification objects to rows of the notification table and back, through a Room database
 * handed in by the caller. insert binds each field to one placeholder of an INSERT OR REPLACE
 * statement inside a transaction. getAll and getById both go through query, which reads every
 * column by name into a fresh Notification. Null text columns stay null both ways, and the two
 * boolean fields are stored as 0 or 1.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solbevio.notification.Notification;

import java.util.ArrayList;
import java.util.List;

/** The notification table's queries, as Room would generate them for AppDatabase. */
public final class NotificationDao {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert, which prepares its statement from
     * createQuery.
     */
    private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

    public NotificationDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that clashes with a stored row on a key or unique column
                // overwrite that row rather than fail the insert.
                return "INSERT OR REPLACE INTO `notification` (`title`,`content`,`small_icon`,`audio`,`is_repeat`,"
                        + "`notification_id`,`delay_millisecond`,`register_seconds`,`resend`,`interval_millisecond`) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Notification entity) {
                // Placeholders are numbered from 1 in createQuery's column order; a missing title
                // or content is bound as NULL.
                if (entity.getTitle() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getContent());
                }
                stmt.bindLong(3, entity.getSmallIcon());
                stmt.bindLong(4, entity.getAudio());
                // Booleans are stored as 1 or 0, and query reads any non-zero value back as true.
                stmt.bindLong(5, entity.isRepeat() ? 1 : 0);
                stmt.bindLong(6, entity.getNotificationId());
                stmt.bindLong(7, entity.getDelayMillsSeconds());
                stmt.bindLong(8, entity.getRegisterSeconds());
                stmt.bindLong(9, entity.isResend() ? 1 : 0);
                stmt.bindLong(10, entity.getIntervalMillsSeconds());
            }
        };
    }

    /** Stores the notification, replacing the row of the same id. */
    public void insert(Notification notification) {
        // Room rejects this call inside a suspending transaction; the row is committed only if
        // setTransactionSuccessful is reached, so an exception from the adapter rolls it back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotification.insert(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public List<Notification> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM `notification`", 0));
    }

    /** The notification of that id, or null. */
    public Notification getById(int notificationId) {
        // acquire takes the statement from Room's shared pool, and query releases it once the rows
        // are read.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM `notification` WHERE `notification_id` = ?", 1);
        _statement.bindLong(1, notificationId);
        List<Notification> _result = query(_statement);
        // Only the first matching row is returned; any further rows with the same id are ignored.
        return _result.isEmpty() ? null : _result.get(0);
    }

    private List<Notification> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the order of SELECT * does not matter, but a missing
            // column throws.
            final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _content = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _smallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "small_icon");
            final int _audio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
            final int _isRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeat");
            final int _notificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
            final int _delay = CursorUtil.getColumnIndexOrThrow(_cursor, "delay_millisecond");
            final int _register = CursorUtil.getColumnIndexOrThrow(_cursor, "register_seconds");
            final int _resend = CursorUtil.getColumnIndexOrThrow(_cursor, "resend");
            final int _interval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_millisecond");
            // Presized from the row count; an empty table gives an empty list, never null.
            final List<Notification> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Notification _item = new Notification();
                _item.setTitle(_cursor.isNull(_title) ? null : _cursor.getString(_title));
                _item.setContent(_cursor.isNull(_content) ? null : _cursor.getString(_content));
                _item.setSmallIcon(_cursor.getInt(_smallIcon));
                _item.setAudio(_cursor.getInt(_audio));
                _item.setRepeat(_cursor.getInt(_isRepeat) != 0);
                _item.setNotificationId(_cursor.getInt(_notificationId));
                _item.setDelayMillsSeconds(_cursor.getLong(_delay));
                _item.setRegisterSeconds(_cursor.getLong(_register));
                _item.setResend(_cursor.getInt(_resend) != 0);
                _item.setIntervalMillsSeconds(_cursor.getLong(_interval));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally stops the cursor and the pooled statement from leaking when a
            // read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
