/*
 * Either side of a grant may be null when read, but each identity needs a non-null id and display
 * name.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

/** A Libre Graph identity set: the user or the group that a permission is granted to. */
@JsonClass(generateAdapter = true)
data class GrantedToIdentitiesResponse(
    val user: IdentityResponse?,
    val group: IdentityResponse?
)

@JsonClass(generateAdapter = true)
data class IdentityResponse(
    val id: String,
    val displayName: String
)
