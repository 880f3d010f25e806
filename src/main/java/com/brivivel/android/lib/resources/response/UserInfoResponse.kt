/*
 * Models a user-info JSON reply with a required id and display name, read from the key
 * display-name, and an email that may be absent or null.
 */
package com.brivivel.android.lib.resources.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoResponse(
    val id: String,
    @Json(name = "display-name")
    val displayName: String,
    val email: String?
)
