/*
 * Converts ShelfRes to and from a JSON object whose three keys, shelf, shelf_name and pkgs, are
 * all required. fromJson matches each key by its position in options and collects the values in
 * local nullable variables. It builds ShelfRes only after endObject, so a missing or null member
 * raises a JsonDataException rather than producing a partial object. toJson writes the same three
 * keys back in a fixed order.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ShelfResJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShelfRes>() {
  /**
   * The order matters because selectName returns the index into this list: shelf is 0, shelf_name
   * is 1 and pkgs is 2, matching the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shelf", "shelf_name",
      "pkgs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shelf")

  private val packagesAdapter: JsonAdapter<List<PackageRes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PackageRes::class.java),
      emptySet(), "packages")

  public override fun fromJson(reader: JsonReader): ShelfRes {
    var shelf: String? = null
    var shelfName: String? = null
    var packages: List<PackageRes>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, its branch simply assigns again, so the last value read wins.
      when (reader.selectName(options)) {
        0 -> shelf = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelf", "shelf",
            reader)
        1 -> shelfName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelfName",
            "shelf_name", reader)
        2 -> packages = packagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packages",
            "pkgs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 without consuming the name, so both the name and its whole
          // value, nested objects or arrays included, must be skipped to keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShelfRes(
        shelf = shelf ?: throw Util.missingProperty("shelf", "shelf", reader),
        shelfName = shelfName ?: throw Util.missingProperty("shelfName", "shelf_name", reader),
        packages = packages ?: throw Util.missingProperty("packages", "pkgs", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ShelfRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shelf")
    stringAdapter.toJson(writer, value_.shelf)
    writer.name("shelf_name")
    stringAdapter.toJson(writer, value_.shelfName)
    writer.name("pkgs")
    packagesAdapter.toJson(writer, value_.packages)
    writer.endObject()
  }

  /**
   * 30 is the exact length of "GeneratedJsonAdapter(ShelfRes)": 21 + 8 + 1.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ShelfRes").append(')')
    }
}
