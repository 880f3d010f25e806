/*
 * Converts UserInfoResponse to and from JSON with Moshi, mapping the JSON keys "id",
 * "display-name" and "email" onto id, displayName and email. Reading matches each key by index
 * against a fixed options list and collects values into locals. The object is built only after the
 * closing brace is consumed. Writing emits the three keys in a fixed order.
 */
package com.brivivel.android.lib.resources.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfoResponse>() {
    /**
     * Index order here drives the branches in fromJson: 0 is id, 1 is display-name, 2 is email.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "display-name", "email")
    /**
     * Shared by id and display-name; a null result from it makes fromJson throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "email")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UserInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfoResponse {
        var id: String? = null
        reader.beginObject()
        var displayName: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("id", "id", reader)
                1 -> displayName = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("displayName", "display-name", reader)
                // A JSON null or an absent key both leave email null.
                2 -> email = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for unknown keys, so the name and then its value are
                    // skipped rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, after the whole object is read; for example,
        // {"id":"a"} fails on displayName.
        return UserInfoResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "display-name", reader),
            email = email
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("display-name")
        this.stringAdapter.toJson(writer, value.displayName)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
