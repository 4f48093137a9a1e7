/*
 * Converts LogoutServiceRes to and from JSON with Moshi. Keys are matched by their position in
 * options, and each value is handed to a string, nullable-string or list adapter built once from
 * the Moshi instance. fromJson records which optional fields it saw in a bitmask. It then calls
 * the plain constructor when all of them were present, or otherwise a reflective constructor that
 * fills in defaults and is cached after its first lookup. toJson writes all eight keys in a fixed
 * order.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogoutServiceResJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LogoutServiceRes>() {
  /**
   * The index of each name here is the value selectName returns, so this order must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "current_member_type", "current_mode", "login_type", "current_member_name", "access",
      "message", "error")

  private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "currentMemberType")

  private val accessResListAdapter: JsonAdapter<List<AccessRes>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AccessRes::class.java), emptySet(),
      "accessResList")

  /**
   * Filled on the first reflective lookup; if two threads race, each finds an equivalent
   * constructor, so the lookup only repeats.
   */
  @Volatile
  private var constructorRef: Constructor<LogoutServiceRes>? = null

  /**
   * A capacity of 38 is the exact length of GeneratedJsonAdapter(LogoutServiceRes), which is 21 +
   * 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LogoutServiceRes").append(')') }

  override fun fromJson(reader: JsonReader): LogoutServiceRes {
    var status: String? = null
    var currentMemberType: String? = null
    var currentMode: String? = null
    var loginType: String? = null
    var currentMemberName: String? = null
    var accessResList: List<AccessRes>? = null
    var message: String? = null
    var error: String? = null
    // All 32 bits start set. Reading an optional property clears its bit, 0x2 through 0x80 for the
    // seven parameters after status. Bit 0 stays set because status has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for status fails here at once, while a missing status key is caught only
            // after the object ends. If a key repeats, the later value overwrites the earlier one.
            status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                reader)
        }
        1 -> {
            currentMemberType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x2.inv()
        }
        2 -> {
            currentMode = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x4.inv()
        }
        3 -> {
            loginType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x8.inv()
        }
        4 -> {
            currentMemberName = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x10.inv()
        }
        5 -> {
            accessResList = accessResListAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
        }
        6 -> {
            message = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
        }
        7 -> {
            error = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is -1 with bits 1 to 7 cleared, so it holds only when all seven optional keys appeared,
    // even if their values were null.
    if (mask0 == 0xffffff01.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LogoutServiceRes(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        currentMemberType = currentMemberType,
        currentMode = currentMode,
        loginType = loginType,
        currentMemberName = currentMemberName,
        accessResList = accessResList,
        message = message,
        error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LogoutServiceRes> = this.constructorRef ?: 
          LogoutServiceRes::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits tell the synthetic constructor which parameters take their defaults. If only
      // status and message arrived, mask0 is 0xffffffbf and the other six fields become null. The
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
        status ?: throw Util.missingProperty("status", "status", reader),
        currentMemberType,
        currentMode,
        loginType,
        currentMemberName,
        accessResList,
        message,
        error,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LogoutServiceRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null optional values also go through the nullable adapter, so every key is offered to the
    // writer, and the writer's own null handling decides whether null pairs appear.
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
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
}
