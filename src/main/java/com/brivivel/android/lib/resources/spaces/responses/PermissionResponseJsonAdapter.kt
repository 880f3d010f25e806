/*
 * Converts PermissionResponse values to and from JSON objects with Moshi. Reading walks the
 * object's keys, matches each against a fixed name table and hands list values to two nested
 * adapters obtained from the Moshi instance at construction. Writing emits all three keys in a
 * fixed order through the same adapters. Both directions share those adapters, and the name
 * table's order must match the branch indexes used while reading.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
public class PermissionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermissionResponse>() {
  /**
   * selectName returns a name's position here, so grantedTo is 0, grantedToIdentities is 1 and
   * roles is 2; reordering these names changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grantedTo", "grantedToIdentities",
      "roles")

  /**
   * Shared by grantedTo and grantedToIdentities, and its type allows null, unlike the roles
   * adapter.
   */
  private val nullableListOfGrantedToIdentitiesResponseAdapter:
      JsonAdapter<List<GrantedToIdentitiesResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GrantedToIdentitiesResponse::class.java),
      emptySet(), "grantedTo")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "roles")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PermissionResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): PermissionResponse {
    reader.beginObject()
    var grantedTo: List<GrantedToIdentitiesResponse>? = null
    var grantedToIdentities: List<GrantedToIdentitiesResponse>? = null
    var roles: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> grantedTo = nullableListOfGrantedToIdentitiesResponseAdapter.fromJson(reader)
        1 -> grantedToIdentities = nullableListOfGrantedToIdentitiesResponseAdapter.fromJson(reader)
        // An explicit JSON null for roles fails here, while a missing roles key fails only after
        // the loop ends.
        2 -> roles = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roles", "roles",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PermissionResponse(
        grantedTo = grantedTo,
        grantedToIdentities = grantedToIdentities,
        roles = roles ?: throw Util.missingProperty("roles", "roles", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PermissionResponse?) {
    if (value_ == null) {
      // Null values are rejected here, so nullable writes need this adapter wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grantedTo")
    nullableListOfGrantedToIdentitiesResponseAdapter.toJson(writer, value_.grantedTo)
    writer.name("grantedToIdentities")
    nullableListOfGrantedToIdentitiesResponseAdapter.toJson(writer, value_.grantedToIdentities)
    writer.name("roles")
    listOfStringAdapter.toJson(writer, value_.roles)
    writer.endObject()
  }
}
