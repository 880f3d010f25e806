/*
 * Builds the SQLite open helper behind the shares database and supplies what Room asks for:
 * creating and dropping the table, the invalidation tracker, bulk clearing and the DAO. Room calls
 * createOpenHelper while the database is built; the delegate creates ocshares on a fresh file and,
 * in onOpen, hands the open connection to the tracker. The DAO is created on first request and
 * shared by all callers.
 */
package com.brivivel.android.shares.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brivivel.android.shares.data.datasources.OCShareDao;
import com.brivivel.android.shares.data.datasources.OCShareDao_Impl;

/**
 * Room database holding the ocshares table, at version 1 with no migrations. Its invalidation
 * tracker watches ocshares, so the DAO's LiveData readers query again on each change.
 */
public final class SharesDatabase_Impl extends SharesDatabase {
    /**
     * Null until the first shareDao call; volatile so a DAO set by one thread is seen fully built
     * by the others.
     */
    private volatile OCShareDao _oCShareDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Columns follow OCShare: non-null numbers and the Boolean become NOT NULL
                // INTEGER, nullable strings become TEXT. AUTOINCREMENT stops SQLite from reusing a
                // deleted row's id, so a share stored again gets a higher id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ocshares` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_source` INTEGER NOT NULL, `item_source` INTEGER NOT NULL, `share_type` INTEGER NOT NULL, `shate_with` TEXT, `path` TEXT, `permissions` INTEGER NOT NULL, `shared_date` INTEGER NOT NULL, `expiration_date` INTEGER NOT NULL, `token` TEXT, `shared_with_display_name` TEXT, `share_with_additional_info` TEXT, `is_directory` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `id_remote_shared` INTEGER NOT NULL, `owner_share` TEXT, `name` TEXT, `url` TEXT)");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ocshares`");
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The tracker only refreshes while mDatabase is set and open.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "ocshares-1");
        // The helper opens the file named in the build configuration, or an in-memory database
        // when that name is null.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "ocshares");
    }

    @Override
    public void clearAllTables() {
        // The delete runs in one transaction, so on failure endTransaction rolls it back; row ids
        // keep counting afterwards, as DELETE leaves SQLite's AUTOINCREMENT counter in place.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ocshares`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public OCShareDao shareDao() {
        // The first check skips locking once the DAO exists; the second, inside the lock, stops
        // two racing threads from each building one.
        if (_oCShareDao != null) {
            return _oCShareDao;
        }
        synchronized (this) {
            if (_oCShareDao == null) {
                _oCShareDao = new OCShareDao_Impl(this);
            }
            return _oCShareDao;
        }
    }
}
