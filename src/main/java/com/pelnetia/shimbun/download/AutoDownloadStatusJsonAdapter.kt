/*
 * Converts AutoDownloadStatus to and from a JSON object with five keys. fromJson matches each key
 * against a fixed options table, fills nullable locals, skips unknown keys, and only after the
 * closing brace builds the object, throwing if any key was absent or held JSON null. toJson writes
 * the five fields in a fixed order through a long adapter and one string adapter shared by all
 * four text fields, and rejects a null value.
 */
package com.pelnetia.shimbun.download

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AutoDownloadStatusJsonAdapter constructor(
    moshi: Moshi
) : JsonAdapter<AutoDownloadStatus>() {
  /**
   * The order of these names fixes the index selectName returns (downloadId 0 through packageId
   * 4), so reordering them breaks the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("downloadId", "talbetixDirUrl",
      "contentId", "contentTitle", "packageId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "downloadId")

  /**
   * This one adapter serves all four String fields, although it is requested under the
   * talbetixDirUrl name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "talbetixDirUrl")

  public override fun fromJson(reader: JsonReader): AutoDownloadStatus {
    // Every local starts null so an absent key can be detected after the loop; a key that appears
    // twice keeps its last value.
    var downloadId: Long? = null
    var talbetixDirUrl: String? = null
    var contentId: String? = null
    var contentTitle: String? = null
    var packageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with an explicit JSON null throws unexpectedNull at once, without
          // waiting for the missing-property check.
          downloadId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadId",
              "downloadId", reader)
        }
        1 -> {
          talbetixDirUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("talbetixDirUrl",
              "talbetixDirUrl", reader)
        }
        2 -> {
          contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
              "contentId", reader)
        }
        3 -> {
          contentTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentTitle",
              "contentTitle", reader)
        }
        4 -> {
          packageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageId",
              "packageId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops an unrecognised key together with its whole value, e.g. "extra": [1, 2], so
          // parsing continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated as written, so JSON holding only downloadId and contentId
    // fails on talbetixDirUrl first.
    return AutoDownloadStatus(
        downloadId = downloadId ?: throw Util.missingProperty("downloadId", "downloadId", reader),
        talbetixDirUrl = talbetixDirUrl ?: throw Util.missingProperty("talbetixDirUrl", "talbetixDirUrl",
            reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
        contentTitle = contentTitle ?: throw Util.missingProperty("contentTitle", "contentTitle",
            reader),
        packageId = packageId ?: throw Util.missingProperty("packageId", "packageId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AutoDownloadStatus?) {
    if (value_ == null) {
      // Only non-null values are accepted; a nullable field must use nullSafe() on this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written in this order, while fromJson accepts them in any order.
    writer.name("downloadId")
    longAdapter.toJson(writer, value_.downloadId)
    writer.name("talbetixDirUrl")
    stringAdapter.toJson(writer, value_.talbetixDirUrl)
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("contentTitle")
    stringAdapter.toJson(writer, value_.contentTitle)
    writer.name("packageId")
    stringAdapter.toJson(writer, value_.packageId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AutoDownloadStatus").append(')') }
}
