/*
 * Reads and writes EvaErrorRes with Moshi. fromJson collects error and message in any order and
 * skips unknown keys. toJson writes both names in a fixed order.
 */
package com.pelnetia.shimbun.data.api.voice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EvaErrorResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EvaErrorRes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "message")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

  /**
   * 33 is the exact length of GeneratedJsonAdapter(EvaErrorRes).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EvaErrorRes").append(')')
  }

  override fun fromJson(reader: JsonReader): EvaErrorRes {
    var error: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a JSON null leaves the field null.
        0 -> error = stringAdapter.fromJson(reader)
        1 -> message = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither field has a default, so an absent key simply stays null and no mask or reflection is
    // needed.
    return EvaErrorRes(
      error = error,
      message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: EvaErrorRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
