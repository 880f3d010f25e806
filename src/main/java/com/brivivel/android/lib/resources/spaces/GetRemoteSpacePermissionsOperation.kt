/*
 * Describes the JSON reply that lists a space's allowed permission actions: a required list of
 * action strings under the Libre Graph allowedValues key.
 */
package com.brivivel.android.lib.resources.spaces

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class GetRemoteSpacePermissionsOperation {

    @JsonClass(generateAdapter = true)
    data class SpacePermissionsListResponse(
        @Json(name = "@libre.graph.permissions.actions.allowedValues")
        val permissions: List<String>
    )
}
