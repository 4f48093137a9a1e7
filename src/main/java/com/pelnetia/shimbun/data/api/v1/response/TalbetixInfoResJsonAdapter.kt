/*
 * Converts TalbetixInfoRes to and from JSON with eleven named members. fromJson reads the members
 * in any order into local variables, indexed by their position in options, and skips unknown keys.
 * It builds the result only after endObject. Only status is checked, so any other member that is
 * missing or JSON null ends up null. toJson writes all eleven keys back in the options order,
 * using the same four adapters that fromJson reads with.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TalbetixInfoResJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TalbetixInfoRes>() {
  /**
   * The when in fromJson relies on this order: status is 0, shelfs is 1 and shelfs_dl is 2,
   * through error at 10. A new key must be appended here and given a branch with the next index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "shelfs",
      "shelfs_dl", "url", "current_member_type", "current_mode", "login_type",
      "current_member_name", "access", "message", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * One adapter serves both shelfs and shelfs_dl, because both hold List<ShelfRes>. Each element
   * is decoded by whatever adapter Moshi resolves for ShelfRes.
   */
  private val shelvesAdapter: JsonAdapter<List<ShelfRes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShelfRes::class.java), emptySet(),
      "shelves")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val accessResListAdapter: JsonAdapter<List<AccessRes>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AccessRes::class.java), emptySet(),
      "accessResList")

  public override fun fromJson(reader: JsonReader): TalbetixInfoRes {
    var status: String? = null
    var shelves: List<ShelfRes>? = null
    var shelvesForDownload: List<ShelfRes>? = null
    var url: String? = null
    var currentMemberType: String? = null
    var currentMode: String? = null
    var loginType: String? = null
    var currentMemberName: String? = null
    var accessResList: List<AccessRes>? = null
    var message: String? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null status fails here, and an absent status fails after the loop. Either way no
        // TalbetixInfoRes is built without one.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        // This is assigned without a null check, so "shelfs": null leaves shelves null, just like
        // an absent key. A later duplicate key overwrites an earlier one.
        1 -> shelves = shelvesAdapter.fromJson(reader)
        2 -> shelvesForDownload = shelvesAdapter.fromJson(reader)
        3 -> url = nullableStringAdapter.fromJson(reader)
        4 -> currentMemberType = nullableStringAdapter.fromJson(reader)
        5 -> currentMode = nullableStringAdapter.fromJson(reader)
        6 -> loginType = nullableStringAdapter.fromJson(reader)
        7 -> currentMemberName = nullableStringAdapter.fromJson(reader)
        8 -> accessResList = accessResListAdapter.fromJson(reader)
        9 -> message = nullableStringAdapter.fromJson(reader)
        10 -> error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so both the name and its value are
          // skipped, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every argument is passed by name, so the constructor's null defaults for optional members
    // are never used. The locals already start as null.
    return TalbetixInfoRes(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        shelves = shelves,
        shelvesForDownload = shelvesForDownload,
        url = url,
        currentMemberType = currentMemberType,
        currentMode = currentMode,
        loginType = loginType,
        currentMemberName = currentMemberName,
        accessResList = accessResList,
        message = message,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TalbetixInfoRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null members are still written as a name plus null. Whether they appear in the output
    // depends on the writer's serializeNulls setting, so re-encoding a decoded object may drop
    // keys that held null.
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("shelfs")
    shelvesAdapter.toJson(writer, value_.shelves)
    writer.name("shelfs_dl")
    shelvesAdapter.toJson(writer, value_.shelvesForDownload)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("current_member_type")
    nullableStringAdapter.toJson(writer, value_.currentMemberType)
    writer.name("current_mode")
    nullableStringAdapter.toJson(writer, value_.currentMode)
    writer.name("login_type")
    nullableStringAdapter.toJson(writer, value_.loginType)
    writer.name("current_member_name")
    nullableStringAdapter.toJson(writer, value_.currentMemberName)
    writer.name("access")
    accessResListAdapter.toJson(writer, value_.accessResList)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  /**
   * 35 is the exact length of "GeneratedJsonAdapter(TalbetixInfoRes)": 21 + 13 + 1.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TalbetixInfoRes").append(')')
    }
}
