/*
 * Reads and writes ScrapRes as a JSON object of eight keys through Moshi, and only status is
 * required. fromJson records which of the seven optional keys it saw in the bit mask mask0. When
 * all seven appeared it calls the primary constructor. Otherwise it calls the default-argument
 * constructor of ScrapRes by reflection, so absent keys take their declared defaults. That
 * constructor is looked up once and cached in constructorRef, and toJson writes all eight keys in
 * options order.
 */
package com.pelnetia.shimbun.data.api.v1.response

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// Moshiの基本的なJsonAdapter
class ScrapResJsonAdapter(moshi: Moshi) : JsonAdapter<ScrapRes>() {
    // JSONのキー名の`options`を定義し、`selectName()`メソッドで参照できるようにする
    val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "current_member_type",
        "current_mode",
        "login_type",
        "current_member_name",
        "access",
        "message",
        "error"
    )
    /**
     * Both string adapters resolve to Moshi's String adapter, and the third argument only labels
     * errors. status stays non-null because of the explicit throws in fromJson.
     */
    val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currentMemberType")
    /**
     * Types.newParameterizedType builds the List<AccessRes> type, so Moshi reads each element with
     * its adapter for AccessRes.
     */
    val accessResListAdapter: JsonAdapter<List<AccessRes>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, 
                AccessRes::class.java
            ), emptySet(), "accessResList"
        )
    @Volatile
    var constructorRef: Constructor<ScrapRes>? = null

    /**
     * Capacity 30 matches the result: 21 prefix characters, 8 for ScrapRes and 1 for the
     * parenthesis.
     */
    override fun toString(): String {
        // アダプタ名を返す
        return StringBuilder(30).run {
            append("GeneratedJsonAdapter(")
            append("ScrapRes")
            append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): ScrapRes? {
        // `JsonReader.beginObject()`でobjectの始まりを読み込む
        reader.beginObject()
        var status: String? = null
        var currentMemberType: String? = null
        var currentMode: String? = null
        var loginType: String? = null
        var currentMemberName: String? = null
        var accessResList: List<AccessRes>? = null
        var message: String? = null
        var error: String? = null
        // 読み込んだ省略可能なプロパティのビットを落とす
        var mask0 = -1
        // `JsonReader.hasNext()`で、objectの終了を検知、使用できる要素が存在しない場合はObjectの終了のため`false`を返す
        while (reader.hasNext()) {
            // `selectName()`で次にある`name`に一致する`index`を返し、一致するところの`name`と`value`を選択
            when (reader.selectName(options)) {
                // `-1`は対象外のプロパティがあった時に`skipName()`，`skipValue()` でスキップする
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // `skipValue()`でスキップした名前の値を読み飛ばす
                    reader.skipValue()
                }
                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                0 -> {
                    // An explicit JSON null for status is rejected here at once. A missing status
                    // is checked only when ScrapRes is built.
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                1 -> {
                    currentMemberType = nullableStringAdapter.fromJson(reader)
                    // mask0 starts as -1 with all bits set, and each optional key clears its own
                    // bit: -3 clears bit 1 (value 2), -5 clears bit 2, and so on up to -129 for
                    // bit 7. A key counts as seen even when its value is JSON null. After all
                    // seven, mask0 is -1 - (2+4+...+128) = -1 - 254 = -255, the value checked
                    // after endObject. Bit 0, for status, is never cleared.
                    mask0 = mask0 and -3
                }
                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                2 -> {
                    currentMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                3 -> {
                    loginType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                4 -> {
                    currentMemberName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                // Nullable AccessRes list
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                5 -> {
                    accessResList = accessResListAdapter.fromJson(reader)
                    mask0 = mask0 and (-33).toInt()
                }
                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-65).toInt()
                }
                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                7 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-129).toInt()
                }
            }
        }
        // `JsonReader.endObject()`でobjectの終わりを読み込む
        reader.endObject()
        // Bits still set in mask0 mark absent keys. With only status and error in the JSON, mask0
        // is -129, so the reflective path runs and the other six optional parameters take their
        // ScrapRes defaults.
        val localStatus = status
        // 省略可能なプロパティがすべて読み込まれた場合は通常のコンストラクタを使う
        return if (mask0 == -255) {
            // status が無い場合 Exception をスロー
            ScrapRes(
                status = localStatus ?: throw Util.missingProperty("status", "status", reader),
                currentMemberType = currentMemberType,
                currentMode = currentMode,
                loginType = loginType,
                currentMemberName = currentMemberName,
                accessResList = accessResList,
                message = message,
                error = error
            )
        } else {
            // 未設定のプロパティはデフォルト値を使うため、デフォルト引数付きコンストラクタを呼び出す
            // Reflection lookup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ScrapRes> = this.constructorRef
                ?: ScrapRes::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // The cached constructor lets later calls skip getDeclaredConstructor. Its
                    // parameter types must follow the eight ScrapRes properties, then the Int mask
                    // and the marker. A new property means changing both this lookup and the
                    // newInstance arguments.
                    this.constructorRef = it
                }
            // `status`はnullableではないため null-safety で確認
            localConstructor.newInstance(
                localStatus ?: throw Util.missingProperty("status", "status", reader),
                currentMemberType,
                currentMode,
                loginType,
                currentMemberName,
                accessResList,
                message,
                error,
                mask0,
                /*DefaultConstructorMarker or null value*/ null
            )
        }
    }

    /**
     * A null ScrapRes is rejected; wrap the adapter with nullSafe() to write JSON null. All eight
     * keys are written on every call, and null values go to the writer, whose serializeNulls
     * setting decides whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: ScrapRes?) {
        // value が null の場合 Exception をスロー
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // `JsonWriter.beginObject()`でobjectの始まりを書き込む
        writer.beginObject()
        // `JsonWriter.name()`でキー名を書き込む
        writer.name("status")
        // アダプタの`toJson()`で値を書き込む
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
        // `JsonWriter.endObject()`でobjectの終わりを書き込む
        writer.endObject()
    }
}
