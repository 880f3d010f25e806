/*
 * Reads and writes GrantedToIdentitiesResponse with Moshi, matching the keys user and group by
 * index through options and passing both values to one shared IdentityResponse adapter. Reading
 * never fails for a missing key: an absent or null member stays null, unknown keys are skipped,
 * and a repeated key keeps its last value. Writing always names both members and leaves their
 * contents to the shared adapter.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GrantedToIdentitiesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GrantedToIdentitiesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "group")

  private val nullableIdentityResponseAdapter: JsonAdapter<IdentityResponse?> =
      moshi.adapter(IdentityResponse::class.java, emptySet(), "user")

  /**
   * The builder's capacity is the exact length of the text: 21 + 27 + 1 = 49 characters.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GrantedToIdentitiesResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): GrantedToIdentitiesResponse {
    var user: IdentityResponse? = null
    var group: IdentityResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = nullableIdentityResponseAdapter.fromJson(reader)
        1 -> group = nullableIdentityResponseAdapter.fromJson(reader)
        -1 -> {
          // A key other than user or group is dropped along with its whole value, even a nested
          // object, so the next selectName reads a name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GrantedToIdentitiesResponse(user = user, group = group)
  }

  public override fun toJson(writer: JsonWriter, value_: GrantedToIdentitiesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    // With Moshi's default writer, a null member drops its pending name too, so a grant with only
    // a user is written as {"user":{...}}.
    nullableIdentityResponseAdapter.toJson(writer, value_.user)
    writer.name("group")
    nullableIdentityResponseAdapter.toJson(writer, value_.group)
    writer.endObject()
  }
}
