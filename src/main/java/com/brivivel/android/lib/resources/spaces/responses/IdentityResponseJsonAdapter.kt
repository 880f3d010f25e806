/*
 * Reads and writes IdentityResponse with Moshi, where id and displayName are required strings read
 * through one shared String adapter. Reading gathers both in nullable locals, skips unknown keys
 * and builds the object only after the closing brace, so a missing or null member ends in a
 * JsonDataException.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IdentityResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Capacity 38 is the text's exact length: 21 + 16 + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("IdentityResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): IdentityResponse {
    var id: String? = null
    var displayName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws at once with its JSON path: {"id":null} fails at $.id before any
        // later member is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayName", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after the whole object is read, id first, so {} fails naming id even
    // though displayName is missing too.
    return IdentityResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IdentityResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }
}
