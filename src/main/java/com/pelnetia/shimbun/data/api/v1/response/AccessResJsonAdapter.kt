/*
 * Converts AccessRes to and from JSON with Moshi, matching keys through a prebuilt options table
 * and handing each value to a per-type adapter. fromJson reads keys in any order, skips unknown
 * ones, and records in mask0 which optional fields were seen. It then calls the primary
 * constructor when all of them were present, or else the Kotlin default constructor so absent
 * fields take their declared defaults. toJson writes all five keys in a fixed order.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccessResJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccessRes>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("function", "right",
        "limit_num", "limit_cycle", "updatetime")

    private val functionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "function")

    /**
     * Shared by right, limit_num and limit_cycle, which are all Int?.
     */
    private val rightAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "right")

    @Volatile
    private var constructorRef: Constructor<AccessRes>? = null

    private val updatetimeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "updatetime")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccessRes)"
    }

    override fun fromJson(reader: JsonReader): AccessRes {
        reader.beginObject()
        var function: String? = null
        var right: Int? = null
        var limitNum: Int? = null
        var limitCycle: Int? = null
        var updatetime: String? = null

        // Starts with all bits set. Bits 1-4 are cleared as right, limit_num, limit_cycle and
        // updatetime are read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    function = functionAdapter.fromJson(reader)
                    // An explicit JSON null for function fails here, while a missing function key
                    // fails after the loop via missingProperty.
                    if (function == null)
                        throw Util.unexpectedNull("function", "function", reader)

                }
                1 -> {
                    right = rightAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    limitNum = rightAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    limitCycle = rightAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    updatetime = updatetimeAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
            }
        }
        reader.endObject()
        // -1 with bits 1-4 cleared equals -31 (-1 - 2 - 4 - 8 - 16), which happens only when every
        // optional key appeared.
        if (mask0 == -31) {
            @Suppress("UNCHECKED_CAST")
            return AccessRes(function = function ?: throw Util.missingProperty("function",
                "function", reader), right = right, limitNum = limitNum, limitCycle = limitCycle,
                updatetime = updatetime)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the five properties plus the int mask and the
                // DefaultConstructorMarker that Kotlin adds for default arguments.
                localConstructor = AccessRes::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = localConstructor
            }
            // Each set mask bit makes its parameter take the default. For example, if only
            // function and right are present, mask0 = -3, so limitNum, limitCycle and updatetime
            // fall back to null.
            return localConstructor.newInstance(function ?: throw Util.missingProperty("function",
                "function", reader), right, limitNum, limitCycle, updatetime, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AccessRes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("function")
        functionAdapter.toJson(writer, value.function)
        writer.name("right")
        rightAdapter.toJson(writer, value.right)
        writer.name("limit_num")
        rightAdapter.toJson(writer, value.limitNum)
        writer.name("limit_cycle")
        rightAdapter.toJson(writer, value.limitCycle)
        writer.name("updatetime")
        updatetimeAdapter.toJson(writer, value.updatetime)
        writer.endObject()

    }
}
