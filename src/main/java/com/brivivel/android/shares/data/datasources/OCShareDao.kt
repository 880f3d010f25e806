/*
 * Stores and reads OCShare rows through Room, keyed by remote id or by the pair of path and owning
 * account. The open methods wrap several queries in one transaction, so LiveData readers see each
 * replacement as one change.
 */
package com.brivivel.android.shares.data.datasources

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brivivel.android.shares.domain.OCShare

@Dao
abstract class OCShareDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(share: OCShare): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(shares: List<@JvmWildcard OCShare>): List<Long>

    /** Replaces the stored share with the same remote id; returns the new row id. */
    @Transaction
    open fun update(share: OCShare): Long {
        // No unique index covers id_remote_shared, so insert's REPLACE alone would keep the old
        // row; deleting first leaves one row per remote id, and the new row gets a fresh id.
        deleteShare(share.remoteId)
        return insert(share)
    }

    /** Drops the stored shares of each given share's file and account, then stores the given ones. */
    @Transaction
    open fun replaceShares(shares: List<@JvmWildcard OCShare>): List<Long> {
        for (share in shares) {
            // All deletes finish before any insert, so two given shares of one file don't erase
            // each other; a null path or owner matches no row, since SQL's = never matches NULL.
            deleteSharesForFile(share.path, share.accountOwner)
        }
        return insert(shares)
    }

    @Query("DELETE from ocshares WHERE id_remote_shared = :remoteId")
    abstract fun deleteShare(remoteId: Long): Int

    @Query("DELETE from ocshares WHERE path = :path AND owner_share = :accountOwner")
    abstract fun deleteSharesForFile(path: String?, accountOwner: String?)

    @Query("SELECT * from ocshares WHERE id_remote_shared = :remoteId")
    abstract fun getShareAsLiveData(remoteId: Long): LiveData<OCShare?>

    @Query("SELECT * from ocshares WHERE path = :filePath AND owner_share = :accountOwner AND share_type IN (:shareTypes)")
    abstract fun getSharesAsLiveData(
        filePath: String?,
        accountOwner: String?,
        shareTypes: List<Int>
    ): LiveData<List<OCShare>>
}
