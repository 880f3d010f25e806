package com.brivivel.android.shares.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A share of a file or folder, stored in the ocshares table. */
@Entity(tableName = "ocshares")
data class OCShare(
    @ColumnInfo(name = "file_source") val fileSource: Long,
    @ColumnInfo(name = "item_source") val itemSource: Long,
    @ColumnInfo(name = "share_type") val shareType: Int,
    @ColumnInfo(name = "shate_with") val shareWith: String?,
    val path: String?,
    val permissions: Int,
    @ColumnInfo(name = "shared_date") val sharedDate: Long,
    @ColumnInfo(name = "expiration_date") val expirationDate: Long,
    val token: String?,
    @ColumnInfo(name = "shared_with_display_name") val sharedWithDisplayName: String?,
    @ColumnInfo(name = "share_with_additional_info") val sharedWithAdditionalInfo: String?,
    @ColumnInfo(name = "is_directory") val isFolder: Boolean,
    @ColumnInfo(name = "user_id") val userId: Long,
    @ColumnInfo(name = "id_remote_shared") val remoteId: Long,
    @ColumnInfo(name = "owner_share") val accountOwner: String?,
    val name: String?,
    @ColumnInfo(name = "url") val shareLink: String?
) {
    /** Row id; 0 until the share is stored. */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
