/*
 * Converts VoiceAuthInfo to and from a JSON object with the keys auth_id and auth_password. One
 * String adapter serves both fields. fromJson gathers the values in nullable locals before
 * building the instance, so the order of keys in the input does not matter. Both keys must appear
 * with non-null values, or reading fails.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoiceAuthInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VoiceAuthInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth_id", "auth_password")

  /**
   * This one adapter serves both fields, even though it was looked up with the authId name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authId")

  override fun fromJson(reader: JsonReader): VoiceAuthInfo {
    var authId: String? = null
    var authPassword: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails immediately; for example, {"auth_id":null} throws before auth_password
        // is read.
        0 -> authId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authId",
            "auth_id", reader)
        1 -> authPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "authPassword", "auth_password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null local here means its key was absent; for example, {"auth_id":"x"} throws
    // missingProperty for authPassword.
    return VoiceAuthInfo(
        authId = authId ?: throw Util.missingProperty("authId", "auth_id", reader),
        authPassword = authPassword ?: throw Util.missingProperty("authPassword", "auth_password",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VoiceAuthInfo?) {
    if (value == null) {
      // Only non-null values are accepted; wrap the adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth_id")
    // Keys are always written in this fixed order, whatever order they were read in.
    stringAdapter.toJson(writer, value.authId)
    writer.name("auth_password")
    stringAdapter.toJson(writer, value.authPassword)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("VoiceAuthInfo").append(')')
  }
}
