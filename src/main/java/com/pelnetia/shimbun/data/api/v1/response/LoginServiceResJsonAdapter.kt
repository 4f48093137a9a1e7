/*
 * Reads and writes LoginServiceRes with Moshi. fromJson walks the object's keys in any order,
 * skips unknown ones, stores each known value, and clears a bit in mask0 for every optional field
 * it meets. It then builds the object with the primary constructor if all eight optional keys
 * appeared, or else through Kotlin's default constructor, cached in constructorRef, so missing
 * fields get their null defaults. A null or absent status throws. toJson emits all nine keys in a
 * fixed order.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginServiceResJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginServiceRes>() {
    /**
     * Positions here are the selectName indices 0-8 matched by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "url",
        "current_member_type", "current_mode", "login_type", "current_member_name", "access",
        "message", "error")

    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    /**
     * Used for every optional String field, not just url.
     */
    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "url")

    /**
     * Built from the parameterized List<AccessRes> type so that Moshi supplies a list adapter that
     * decodes each element as AccessRes.
     */
    private val accessResListAdapter: JsonAdapter<List<AccessRes>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AccessRes::class.java), emptySet(), "accessResList")

    @Volatile
    private var constructorRef: Constructor<LoginServiceRes>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(LoginServiceRes)"
    }

    override fun fromJson(reader: JsonReader): LoginServiceRes {
        reader.beginObject()
        var status: String? = null
        var url: String? = null
        var currentMemberType: String? = null
        var currentMode: String? = null
        var loginType: String? = null
        var currentMemberName: String? = null
        var accessResList: List<AccessRes>? = null
        var message: String? = null
        var error: String? = null

        // Starts with all bits set. Bits 1-8 track url through error, and bit 0 (status) is never
        // cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unmatched key, both its name and its value are skipped so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = statusAdapter.fromJson(reader)
                    // Catches an explicit null here, while an absent status is caught after the
                    // loop by missingProperty.
                    if (status == null)
                        throw Util.unexpectedNull("status", "status", reader)

                }
                1 -> {
                    url = urlAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    currentMemberType = urlAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    currentMode = urlAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    loginType = urlAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    currentMemberName = urlAdapter.fromJson(reader)
                    mask0 = mask0 and -33
                }
                6 -> {
                    accessResList = accessResListAdapter.fromJson(reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    message = urlAdapter.fromJson(reader)
                    mask0 = mask0 and -129
                }
                8 -> {
                    error = urlAdapter.fromJson(reader)
                    mask0 = mask0 and -257
                }
            }
        }
        reader.endObject()
        // -1 minus bits 1-8 (2 + 4 + ... + 256 = 510) is -511, reached only when every optional
        // key was read, even if its value was null.
        if (mask0 == -511) {
            @Suppress("UNCHECKED_CAST")
            return LoginServiceRes(status = status ?: throw Util.missingProperty("status", "status", reader), url = url, currentMemberType = currentMemberType, currentMode = currentMode, loginType = loginType, currentMemberName = currentMemberName, accessResList = accessResList, message = message, error = error)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Takes the nine property types, then the int mask and the
                // DefaultConstructorMarker that Kotlin appends. List::class.java is the erased
                // list type.
                localConstructor = LoginServiceRes::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // For example, JSON with only status and url leaves mask0 = -3, so bits 2-8 tell the
            // constructor to default the other seven fields to null. The trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(status ?: throw Util.missingProperty("status",
                "status", reader), url, currentMemberType, currentMode, loginType,
                currentMemberName, accessResList, message, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginServiceRes?) {
        // A null value throws here, and a null-tolerant adapter comes from nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.name("current_member_type")
        urlAdapter.toJson(writer, value.currentMemberType)
        writer.name("current_mode")
        urlAdapter.toJson(writer, value.currentMode)
        writer.name("login_type")
        urlAdapter.toJson (writer, value.loginType)
        writer.name("current_member_name")
        urlAdapter.toJson(writer, value.currentMemberName)
        writer.name("access")
        accessResListAdapter.toJson(writer, value.accessResList)
        writer.name("message")
        urlAdapter.toJson(writer, value.message)
        writer.name("error")
        urlAdapter.toJson(writer, value.error)
        writer.endObject()

    }
}
