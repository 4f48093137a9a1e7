/*
 * Converts TopPromotionInfo to and from a JSON object with Moshi, mapping the keys lead, title,
 * text, url, open_method and image_url onto its properties. Reading walks the object's names and
 * matches each one against a fixed option table. Values are held in local variables until the
 * object closes, and only then is the instance built. lead, title and url must be present and
 * non-null, while text, open_method and image_url may be absent or null. Writing emits all six
 * keys in one fixed order.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopPromotionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopPromotionInfo>() {
  /**
   * Option indexes 0 to 5 follow this key order, so the when branches in fromJson must stay in
   * step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lead", "title", "text", "url",
      "open_method", "image_url")

  /**
   * Used for lead, title and url, where a JSON null read through it is turned into an error by the
   * caller rather than stored.
   */
  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "lead")

  /**
   * Used for text, open_method and image_url, where a JSON null is kept as a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  override fun fromJson(reader: JsonReader): TopPromotionInfo {
    // Every local starts null, so after the loop null means the key never appeared or, for the
    // optional fields, that it held JSON null.
    var lead: String? = null
    var title: String? = null
    var text: String? = null
    var url: String? = null
    var openMethod: String? = null
    var imageUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails at once with unexpectedNull, which is a different
        // error from a key that is missing altogether.
        0 -> lead = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lead",
            "lead", reader)
        1 -> title = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        2 -> text = nullableStringAdapter.fromJson(reader)
        3 -> url = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        4 -> openMethod = nullableStringAdapter.fromJson(reader)
        5 -> imageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, {"lead":"a","title":"b","url":"c","extra":1} skips extra and yields text,
          // openMethod and imageUrl as null.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that is still null here was never seen, so missingProperty reports it; a
    // repeated key simply overwrites the earlier value.
    return TopPromotionInfo(
        lead = lead ?: throw Util.missingProperty("lead", "lead", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        text = text,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        openMethod = openMethod,
        imageUrl = imageUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: TopPromotionInfo?) {
    if (value == null) {
      // Null values are rejected here; callers that need to write null must wrap the adapter with
      // nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lead")
    nonNullStringAdapter.toJson(writer, value.lead)
    writer.name("title")
    nonNullStringAdapter.toJson(writer, value.title)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("url")
    nonNullStringAdapter.toJson(writer, value.url)
    writer.name("open_method")
    nullableStringAdapter.toJson(writer, value.openMethod)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("TopPromotionInfo").append(')')
  }
}
