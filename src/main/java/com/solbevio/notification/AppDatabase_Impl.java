package com.solbevio.notification;

import schema.SchemaOpenHelperDelegate;

import dao.NotificationDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation", "SpellCheckingInspection", "RedundantSuppression"})
public final class AppDatabase_Impl extends AppDatabase {
    public volatile NotificationDao notificationDao;

    // Accessors for the schema delegate, which lives in another package and cannot reach the protected members
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List listCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksOf(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new SchemaOpenHelperDelegate(this),
        StringDecryptor.decrypt("",
        ""),
        StringDecryptor.decrypt("",
        ""));
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> __tempObject = new HashMap<String, String>(0);
        HashMap<String, Set<String>> __tempObject1 = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, __tempObject, __tempObject1, 
        StringDecryptor.decrypt("",""));
    }

    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL(StringDecryptor.decrypt("", ""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query(StringDecryptor.decrypt("", "")).close();
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecryptor.decrypt("",
                ""));
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificationDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public final NotificationDao getNotificationDao() {
        if (this.notificationDao != null) {
            return this.notificationDao;
        } else {
            synchronized (this) {
                if (this.notificationDao == null) {
                    this.notificationDao = new NotificationDao(this);
                }
                return this.notificationDao;
            }
        }
    }
}
