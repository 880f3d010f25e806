/*
 * Stores share records in the ocshares table and reads them back, using one Room database handle
 * held for the object's lifetime. Writes go through an insertion adapter or one of two reusable
 * delete statements, each run inside a database transaction that commits only when the statement
 * finishes without throwing. update and replaceShares reuse the parent class's logic but wrap it
 * in one transaction, so whatever it writes commits or rolls back together. Reads return LiveData
 * that re-runs its query whenever the ocshares table is reported changed, mapping each cursor row
 * into an OCShare with the same column-to-field layout the insert uses.
 */
package com.brivivel.android.shares.data.datasources;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivivel.android.shares.domain.OCShare;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unchecked warnings come from the raw EntityInsertionAdapter field type, which is used here with
 * OCShare instances.
 */
@SuppressWarnings("unchecked")
public final class OCShareDao_Impl extends OCShareDao {
    /**
     * Every method below runs against this database, which also supplies the transactions and the
     * invalidation tracker for the LiveData queries.
     */
    private final RoomDatabase __db;

    /**
     * Raw type that builds and binds the INSERT OR REPLACE statement for one OCShare at a time;
     * both insert overloads share it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfOCShare;

    /**
     * Reusable delete-by-remote-id statement; each acquire must be paired with a release so the
     * shared statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteShare;

    /**
     * Reusable delete-by-path-and-owner statement, with the same acquire and release pairing as
     * the one above.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSharesForFile;

    public OCShareDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOCShare = new EntityInsertionAdapter<OCShare>(__db) {
            @Override
            public String createQuery() {
                // The 18 placeholders follow this column order, and bind below must use the same
                // order. nullif(?, 0) sends NULL instead of 0 for the id, so a share whose id is 0
                // does not write a literal 0 key. OR REPLACE means a row that clashes on a unique
                // key is deleted and this one is written in its place.
                return "INSERT OR REPLACE INTO `ocshares`(`id`,`file_source`,`item_source`,`share_type`,`shate_with`,`path`,`permissions`,`shared_date`,`expiration_date`,`token`,`shared_with_display_name`,`share_with_additional_info`,`is_directory`,`user_id`,`id_remote_shared`,`owner_share`,`name`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OCShare value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getFileSource());
                stmt.bindLong(3, value.getItemSource());
                stmt.bindLong(4, value.getShareType());
                if (value.getShareWith() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getShareWith());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPath());
                }
                stmt.bindLong(7, value.getPermissions());
                stmt.bindLong(8, value.getSharedDate());
                stmt.bindLong(9, value.getExpirationDate());
                if (value.getToken() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getToken());
                }
                if (value.getSharedWithDisplayName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSharedWithDisplayName());
                }
                if (value.getSharedWithAdditionalInfo() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSharedWithAdditionalInfo());
                }
                final int _tmp;
                // SQLite has no boolean type, so the folder flag is stored as 1 or 0; the readers
                // below turn any non-zero value back into true.
                _tmp = value.isFolder() ? 1 : 0;
                stmt.bindLong(13, _tmp);
                stmt.bindLong(14, value.getUserId());
                stmt.bindLong(15, value.getRemoteId());
                if (value.getAccountOwner() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getAccountOwner());
                }
                if (value.getName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getName());
                }
                if (value.getShareLink() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getShareLink());
                }
            }
        };
        this.__preparedStmtOfDeleteShare = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from ocshares WHERE id_remote_shared = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSharesForFile = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from ocshares WHERE path = ? AND owner_share = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final OCShare share) {
        // Throws if Room reports a suspending transaction active on this thread, so this blocking
        // write does not run inside one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the written row, or -1 if the insert failed.
            final long _result = __insertionAdapterOfOCShare.insertAndReturnId(share);
            // Without this mark, endTransaction in finally rolls the insert back; an exception
            // from the insert skips this line, so nothing is kept.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<? extends OCShare> shares) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All shares go in one transaction, so either every row is written or none is. The
            // returned ids follow the input order with one per share, and an empty list writes
            // nothing and returns an empty list.
            List<Long> _result = __insertionAdapterOfOCShare.insertAndReturnIdsList(shares);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long update(final OCShare share) {
        __db.beginTransaction();
        try {
            // The parent class supplies the update logic; running it between begin and end here
            // makes its steps one atomic unit, and any statements it issues on this database nest
            // inside this transaction and commit only when it does.
            long _result = super.update(share);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> replaceShares(final List<? extends OCShare> shares) {
        __db.beginTransaction();
        try {
            // Same wrapping as update: whatever the parent's replaceShares does to the table is
            // committed together, or rolled back together if it throws.
            List<Long> _result = super.replaceShares(shares);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteShare(final long remoteId) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction begins. The statement is shared, so it is
        // released in finally even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShare.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, remoteId);
        __db.beginTransaction();
        try {
            // Number of rows removed, for example 0 when no share has this remote id, or more than
            // one if several rows carry it.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Returns the statement to the shared slot; if this were skipped, later calls would
            // prepare a fresh statement each time instead of reusing this one.
            __preparedStmtOfDeleteShare.release(_stmt);
        }
    }

    @Override
    public void deleteSharesForFile(final String path, final String accountOwner) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSharesForFile.acquire();
        int _argIndex = 1;
        // A null path binds SQL NULL, and path = NULL is never true in SQL, so a null path or
        // owner deletes no rows.
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        if (accountOwner == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, accountOwner);
        }
        __db.beginTransaction();
        try {
            // The deleted-row count is discarded because this method returns nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSharesForFile.release(_stmt);
        }
    }

    @Override
    public LiveData<OCShare> getShareAsLiveData(final long remoteId) {
        final String _sql = "SELECT * from ocshares WHERE id_remote_shared = ?";
        // Takes a pooled query sized for one argument; it is bound once here and re-run with that
        // same id on every refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, remoteId);
        // The LiveData watches only the ocshares table: any write to it through this database
        // re-runs call() on Room's query executor while the LiveData has active observers. The
        // false argument means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"ocshares"}, false, new Callable<OCShare>() {
            @Override
            public OCShare call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name on each run, so the column order of
                    // SELECT * does not matter; each lookup throws if the named column is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileSource = CursorUtil.getColumnIndexOrThrow(_cursor, "file_source");
                    final int _cursorIndexOfItemSource = CursorUtil.getColumnIndexOrThrow(_cursor, "item_source");
                    final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "share_type");
                    final int _cursorIndexOfShareWith = CursorUtil.getColumnIndexOrThrow(_cursor, "shate_with");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfSharedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_date");
                    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfSharedWithDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_with_display_name");
                    final int _cursorIndexOfSharedWithAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "share_with_additional_info");
                    final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_directory");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_remote_shared");
                    final int _cursorIndexOfAccountOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_share");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final OCShare _result;
                    // Only the first matching row is read; if none matches, the LiveData emits
                    // null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        final long _tmpFileSource;
                        _tmpFileSource = _cursor.getLong(_cursorIndexOfFileSource);
                        final long _tmpItemSource;
                        _tmpItemSource = _cursor.getLong(_cursorIndexOfItemSource);
                        final int _tmpShareType;
                        _tmpShareType = _cursor.getInt(_cursorIndexOfShareType);
                        final String _tmpShareWith;
                        _tmpShareWith = _cursor.getString(_cursorIndexOfShareWith);
                        final String _tmpPath;
                        _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        final int _tmpPermissions;
                        _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                        final long _tmpSharedDate;
                        _tmpSharedDate = _cursor.getLong(_cursorIndexOfSharedDate);
                        final long _tmpExpirationDate;
                        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        final String _tmpSharedWithDisplayName;
                        _tmpSharedWithDisplayName = _cursor.getString(_cursorIndexOfSharedWithDisplayName);
                        final String _tmpSharedWithAdditionalInfo;
                        _tmpSharedWithAdditionalInfo = _cursor.getString(_cursorIndexOfSharedWithAdditionalInfo);
                        final boolean _tmpIsFolder;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
                        // Any non-zero stored value counts as a folder, matching the 1 or 0
                        // written by the insert adapter.
                        _tmpIsFolder = _tmp != 0;
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final long _tmpRemoteId;
                        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                        final String _tmpAccountOwner;
                        _tmpAccountOwner = _cursor.getString(_cursorIndexOfAccountOwner);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpShareLink;
                        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
                        // The constructor takes every column except id, so id is assigned
                        // afterwards from the same row.
                        _result = new OCShare(_tmpFileSource,_tmpItemSource,_tmpShareType,_tmpShareWith,_tmpPath,_tmpPermissions,_tmpSharedDate,_tmpExpirationDate,_tmpToken,_tmpSharedWithDisplayName,_tmpSharedWithAdditionalInfo,_tmpIsFolder,_tmpUserId,_tmpRemoteId,_tmpAccountOwner,_tmpName,_tmpShareLink);
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed on every path, so an error while mapping a row does not leak the
                    // cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this Callable is garbage-collected,
                // because the LiveData may re-run it any number of times until then.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<OCShare>> getSharesAsLiveData(final String filePath, final String accountOwner,
                                                       final List<Integer> shareTypes) {
        // The SQL is built on each call because the IN list needs one placeholder per share type.
        // For example, shareTypes [0, 3] gives "... AND share_type IN (?,?)" and an argument count
        // of 4.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * from ocshares WHERE path = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND owner_share = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND share_type IN (");
        // A null shareTypes list throws here. An empty one gives IN (), which SQLite accepts and
        // which matches no rows, so the LiveData emits an empty list.
        final int _inputSize = shareTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Two fixed arguments (path and owner) plus one per share type; the binding loop below
        // must fill exactly this many positions.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (filePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filePath);
        }
        _argIndex = 2;
        if (accountOwner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountOwner);
        }
        // Share types start at position 3, after path and owner. For [0, 3], the value 0 goes to
        // position 3 and the value 3 goes to position 4. A null element binds SQL NULL, which
        // never matches inside IN.
        _argIndex = 3;
        for (Integer _item : shareTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Re-queried on every change to ocshares, like the single-share LiveData above, and each
        // emission is a new list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"ocshares"}, false, new
                Callable<List<OCShare>>() {
            @Override
            public List<OCShare> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileSource = CursorUtil.getColumnIndexOrThrow(_cursor, "file_source");
                    final int _cursorIndexOfItemSource = CursorUtil.getColumnIndexOrThrow(_cursor, "item_source");
                    final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "share_type");
                    final int _cursorIndexOfShareWith = CursorUtil.getColumnIndexOrThrow(_cursor, "shate_with");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfSharedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_date");
                    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfSharedWithDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_with_display_name");
                    final int _cursorIndexOfSharedWithAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "share_with_additional_info");
                    final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_directory");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_remote_shared");
                    final int _cursorIndexOfAccountOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_share");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    // Capacity is preset to the row count so the list does not resize while it
                    // fills.
                    final List<OCShare> _result = new ArrayList<OCShare>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row,
                    // including the first; an empty cursor leaves the list empty.
                    while(_cursor.moveToNext()) {
                        final OCShare _item_1;
                        final long _tmpFileSource;
                        _tmpFileSource = _cursor.getLong(_cursorIndexOfFileSource);
                        final long _tmpItemSource;
                        _tmpItemSource = _cursor.getLong(_cursorIndexOfItemSource);
                        final int _tmpShareType;
                        _tmpShareType = _cursor.getInt(_cursorIndexOfShareType);
                        final String _tmpShareWith;
                        _tmpShareWith = _cursor.getString(_cursorIndexOfShareWith);
                        final String _tmpPath;
                        _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        final int _tmpPermissions;
                        _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                        final long _tmpSharedDate;
                        _tmpSharedDate = _cursor.getLong(_cursorIndexOfSharedDate);
                        final long _tmpExpirationDate;
                        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        final String _tmpSharedWithDisplayName;
                        _tmpSharedWithDisplayName = _cursor.getString(_cursorIndexOfSharedWithDisplayName);
                        final String _tmpSharedWithAdditionalInfo;
                        _tmpSharedWithAdditionalInfo = _cursor.getString(_cursorIndexOfSharedWithAdditionalInfo);
                        final boolean _tmpIsFolder;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
                        _tmpIsFolder = _tmp != 0;
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final long _tmpRemoteId;
                        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                        final String _tmpAccountOwner;
                        _tmpAccountOwner = _cursor.getString(_cursorIndexOfAccountOwner);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpShareLink;
                        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
                        _item_1 = new OCShare(_tmpFileSource,_tmpItemSource,_tmpShareType,_tmpShareWith,_tmpPath,_tmpPermissions,_tmpSharedDate,_tmpExpirationDate,_tmpToken,_tmpSharedWithDisplayName,_tmpSharedWithAdditionalInfo,_tmpIsFolder,_tmpUserId,_tmpRemoteId,_tmpAccountOwner,_tmpName,_tmpShareLink);
                        // As in the single-share reader, id is set after construction because the
                        // constructor does not take it.
                        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same release on garbage collection as in getShareAsLiveData, returning the
                // pooled query sized for this call's argument count.
                _statement.release();
            }
        });
    }
}
