/*
 * Checks, through a plain Moshi instance, that each response class reads its JSON keys, skips
 * unknown members, writes the same keys back, and rejects a missing or null required member with
 * Moshi's exact JsonDataException message. The builder adds no adapters, so Moshi finds each
 * class's own adapter from its JsonClass annotation.
 */
package com.brivivel.android.lib.resources

import com.brivivel.android.lib.resources.response.UserInfoResponse
import com.brivivel.android.lib.resources.spaces.GetRemoteSpacePermissionsOperation.SpacePermissionsListResponse
import com.brivivel.android.lib.resources.spaces.responses.GrantedToIdentitiesResponse
import com.brivivel.android.lib.resources.spaces.responses.IdentityResponse
import com.brivivel.android.lib.resources.spaces.responses.PermissionResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ResponsesJsonTest {
    private val moshi = Moshi.Builder().build()

    /**
     * Parses json as type and passes only if a JsonDataException with exactly this message is
     * thrown; any other exception, or none, fails the test.
     */
    private fun <T> assertFails(type: Class<T>, json: String, message: String) {
        val error = assertThrows(JsonDataException::class.java) { moshi.adapter(type).fromJson(json) }
        assertEquals(message, error.message)
    }

    @Test
    fun userInfoReadsAndWritesBack() {
        val adapter = moshi.adapter(UserInfoResponse::class.java)
        // The unknown extra member, an object holding an array, is skipped whole, and display-name
        // fills displayName.
        val user = adapter.fromJson("""{"id":"u1","extra":{"a":[1]},"display-name":"Ann","email":"ann@example.org"}""")
        assertEquals(UserInfoResponse("u1", "Ann", "ann@example.org"), user)
        // Written back, the unknown member is gone and the keys follow the constructor order: id,
        // display-name, email.
        assertEquals("""{"id":"u1","display-name":"Ann","email":"ann@example.org"}""", adapter.toJson(user))
        // A missing email reads as null instead of failing, since email is the only nullable
        // member.
        assertEquals(UserInfoResponse("u1", "Ann", null), adapter.fromJson("""{"id":"u1","display-name":"Ann"}"""))
    }

    @Test
    fun userInfoRequiresIdAndDisplayName() {
        assertFails(UserInfoResponse::class.java, """{"id":null,"display-name":"Ann"}""",
            "Non-null value 'id' was null at $.id")
        // A missing member is reported at the object's path $, and the message adds the JSON name
        // only when it differs from the property name, unlike the id message above.
        assertFails(UserInfoResponse::class.java, """{"id":"u1"}""",
            "Required value 'displayName' (JSON name 'display-name') missing at $")
    }

    @Test
    fun spacePermissionsReadAndWriteBack() {
        val adapter = moshi.adapter(SpacePermissionsListResponse::class.java)
        val json = """{"@libre.graph.permissions.actions.allowedValues":["read","write"]}"""
        // json.drop(1) removes the opening brace, so the input becomes {"@odata.context":"x",
        // followed by the permissions member, proving the unknown member is skipped.
        val permissions = adapter.fromJson("""{"@odata.context":"x",${json.drop(1)}""")
        assertEquals(SpacePermissionsListResponse(listOf("read", "write")), permissions)
        assertEquals(json, adapter.toJson(permissions))
        // An empty array is accepted; only a missing or null list is rejected.
        assertEquals(emptyList<String>(), adapter.fromJson("""{"@libre.graph.permissions.actions.allowedValues":[]}""")!!.permissions)
    }

    @Test
    fun spacePermissionsRequireTheList() {
        assertFails(SpacePermissionsListResponse::class.java, "{}",
            "Required value 'permissions' (JSON name '@libre.graph.permissions.actions.allowedValues') missing at $")
        assertFails(SpacePermissionsListResponse::class.java, """{"@libre.graph.permissions.actions.allowedValues":null}""",
            "Non-null value 'permissions' (JSON name '@libre.graph.permissions.actions.allowedValues') was null at $.@libre.graph.permissions.actions.allowedValues")
    }

    @Test
    fun permissionReadsAndWritesBack() {
        val adapter = moshi.adapter(PermissionResponse::class.java)
        val json = """{"grantedToIdentities":[{"user":{"id":"u1","displayName":"Ann"}},""" +
            """{"group":{"id":"g1","displayName":"Team"}}],"roles":["viewer"],"id":"p1"}"""
        val permission = adapter.fromJson(json)
        assertEquals(PermissionResponse(null, listOf(
            GrantedToIdentitiesResponse(IdentityResponse("u1", "Ann"), null),
            GrantedToIdentitiesResponse(null, IdentityResponse("g1", "Team"))), listOf("viewer")), permission)
        // grantedTo and the absent side of each grant read as null and the unknown id is dropped,
        // so reading the written JSON gives an equal object.
        assertEquals(permission, adapter.fromJson(adapter.toJson(permission)))
    }

    @Test
    fun permissionRequiresRoles() {
        // Only roles is required: a null grantedTo passes, but missing roles fails at $ and a null
        // one at $.roles.
        assertFails(PermissionResponse::class.java, """{"grantedTo":null}""", "Required value 'roles' missing at $")
        assertFails(PermissionResponse::class.java, """{"roles":null}""", "Non-null value 'roles' was null at $.roles")
    }
}
