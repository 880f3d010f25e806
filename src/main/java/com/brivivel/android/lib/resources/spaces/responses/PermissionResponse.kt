/*
 * Models one permission reply: the grantedTo and grantedToIdentities lists may be absent or null,
 * while the roles list is required.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionResponse(
    val grantedTo: List<GrantedToIdentitiesResponse>?,
    val grantedToIdentities: List<GrantedToIdentitiesResponse>?,
    val roles: List<String>
)
