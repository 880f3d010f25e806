/*
 * Converts a SpacePermissionsListResponse to and from a JSON object whose only recognized key is
 * "@libre.graph.permissions.actions.allowedValues", which holds the permissions string list.
 * fromJson walks the object's keys, matches each against the options table and hands the list to
 * listOfStringAdapter. It builds the response only after endObject. toJson writes that same single
 * key through the same list adapter.
 */
package com.brivivel.android.lib.resources.spaces

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetRemoteSpacePermissionsOperation_SpacePermissionsListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetRemoteSpacePermissionsOperation.SpacePermissionsListResponse>() {
  /**
   * selectName returns 0 for this single key and -1 for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("@libre.graph.permissions.actions.allowedValues")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "permissions")

  public override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("GetRemoteSpacePermissionsOperation.SpacePermissionsListResponse").append(')') }

  public override
      fun fromJson(reader: JsonReader): GetRemoteSpacePermissionsOperation.SpacePermissionsListResponse? {
    var permissions: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the key throws instead of being stored. A repeated key overwrites the
        // earlier list.
        0 -> permissions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissions",
            "@libre.graph.permissions.actions.allowedValues", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed so the reader moves past the unknown name and its whole value,
          // even a nested one.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty throws, so {} fails while an empty array yields
    // an empty list.
    return GetRemoteSpacePermissionsOperation.SpacePermissionsListResponse(
        permissions = permissions ?: throw Util.missingProperty("permissions",
            "@libre.graph.permissions.actions.allowedValues", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: GetRemoteSpacePermissionsOperation.SpacePermissionsListResponse?) {
    if (value_ == null) {
      // Null is rejected here, so callers with nullable values must go through nullSafe(), which
      // deals with null before this method runs.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("@libre.graph.permissions.actions.allowedValues")
    listOfStringAdapter.toJson(writer, value_.permissions)
    writer.endObject()
  }
}
