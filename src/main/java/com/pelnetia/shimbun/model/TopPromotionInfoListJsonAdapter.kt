/*
 * Converts TopPromotionInfoList to and from a JSON object with a single "promotion_info_list" key.
 * Its list adapter is obtained from Moshi for List<TopPromotionInfo>, so each element is read and
 * written by the adapter that Moshi supplies for TopPromotionInfo. Reading requires the key to be
 * present with a non-null value, and any other key is skipped.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TopPromotionInfoListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopPromotionInfoList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("promotion_info_list")

  /**
   * Types.newParameterizedType keeps the element type, which a lookup on the plain List class
   * would lose.
   */
  private val listAdapter: JsonAdapter<List<TopPromotionInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopPromotionInfo::class.java),
      emptySet(), "list")

  override fun fromJson(reader: JsonReader): TopPromotionInfoList {
    var list: List<TopPromotionInfo>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON array is accepted and gives an empty list; only a JSON null fails here.
        0 -> list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "promotion_info_list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopPromotionInfoList(
        list = list ?: throw Util.missingProperty("list", "promotion_info_list",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TopPromotionInfoList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promotion_info_list")
    listAdapter.toJson(writer, value.list)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("TopPromotionInfoList").append(')')
  }
}
