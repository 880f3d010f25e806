/*
 * Declares the Room database over OCShare rows at version 1 without an exported schema; callers
 * reach the table only through shareDao.
 */
package com.brivivel.android.shares.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brivivel.android.shares.data.datasources.OCShareDao
import com.brivivel.android.shares.domain.OCShare

/** The shares database; Room's databaseBuilder loads SharesDatabase_Impl beside it. */
@Database(entities = [OCShare::class], version = 1, exportSchema = false)
abstract class SharesDatabase : RoomDatabase() {
    abstract fun shareDao(): OCShareDao
}
