/*
 * Converts ConvertArticleToVoiceResponse to and from JSON with Moshi. fromJson reads the keys in
 * any order and uses a bit mask to record which optional keys it saw. If both optional keys
 * appeared, it calls the primary constructor; otherwise it calls a reflected Kotlin defaults
 * constructor, which it caches. toJson always writes all three names in a fixed order.
 */
package com.pelnetia.shimbun.data.api.voice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ConvertArticleToVoiceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConvertArticleToVoiceResponse>() {
  /**
   * The position of each name here sets the selectName results 0, 1 and 2 that the when branches
   * in fromJson depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("voice_data", "message",
      "error")

  private val voiceDataAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "voiceData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * Looked up the first time a body lacks message or error. Concurrent first calls may each look
   * it up, and the last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<ConvertArticleToVoiceResponse>? = null

  /**
   * 51 is the exact length of GeneratedJsonAdapter(ConvertArticleToVoiceResponse).
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ConvertArticleToVoiceResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ConvertArticleToVoiceResponse {
    var voiceData: String? = null
    var message: String? = null
    var error: String? = null
    // Bit 1 stands for message and bit 2 for error. A set bit means the key was not seen, so that
    // parameter takes its default. Bit 0 is never cleared because voiceData has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          voiceData = voiceDataAdapter.fromJson(reader)
          if (voiceData == null) {
              // An explicit JSON null fails here. A missing key fails later, through
              // missingProperty.
              throw Util.unexpectedNull("voiceData", "voice_data", reader)
          }
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, so an explicit null is passed instead of the
          // default. A repeated key overwrites the earlier value.
          mask0 = mask0 and 0xfffffffd.toInt()}
        2 -> {
          error = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()}
          -1 -> {
          // selectName returns -1 without consuming the name, so both the name and its value must
          // be skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are both clear. Example: a body with only voice_data and
    // message leaves 0xfffffffd, so the else branch runs and error takes its default.
    return if (mask0 == 0xfffffff9.toInt()) {
      if (voiceData == null) {
          throw Util.missingProperty("voiceData", "voice_data", reader)
      }

      ConvertArticleToVoiceResponse(
        voiceData = voiceData,
        message = message,
        error = error
      )
    } else {
      // The trailing Int and marker parameters form Kotlin's defaults-constructor signature. mask0
      // tells that constructor which arguments to replace with defaults.
      val localConstructor: Constructor<ConvertArticleToVoiceResponse> = this.constructorRef ?:
          ConvertArticleToVoiceResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(voiceData ?: throw Util.missingProperty("voiceData",
          "voice_data", reader), message, error, mask0, null)
    }
  }

  /**
   * Nullable values need nullSafe(). A null message or error is written through stringAdapter, so
   * the writer's serializeNulls setting decides whether the key appears.
   */
  override fun toJson(writer: JsonWriter, value_: ConvertArticleToVoiceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("voice_data")
    voiceDataAdapter.toJson(writer, value_.voiceData)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
