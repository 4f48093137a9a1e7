/*
 * Reads and writes PackageRes as a flat JSON object of twelve string keys through Moshi. fromJson
 * walks the object once, turns each key into an index with the options table and keeps the value
 * in a local variable. After endObject it builds PackageRes and throws if a required key was JSON
 * null or absent. toJson writes the same twelve keys in options order, and toString names the
 * adapter. Both string adapters are resolved once in the constructor and reused on every call.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Moshiの基本的なJsonAdapter
class PackageResJsonAdapter(moshi: Moshi) : JsonAdapter<PackageRes>() {
    // JSONのキー名の`options`を定義し、`selectName()`メソッドで参照できるようにする
    val options: JsonReader.Options = JsonReader.Options.of(
        "product_id",
        "pkg_id",
        "contents_id",
        "resolution",
        "contents_title",
        "url",
        "xmlurl",
        "edition",
        "sha",
        "sub_pkg_id",
        "release_date",
        "title_date"
    )
    /**
     * Both fields ask Moshi for the same String adapter, and the third argument only labels the
     * field in Moshi's error messages. The adapter does not enforce nullness; the `?: throw`
     * checks in fromJson do, so picking one field or the other only sets how the value is typed
     * here.
     */
    val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "contentId")

    /**
     * The index from selectName is the key's position in options, so index 0 is product_id and 11
     * is title_date. A new key must be appended to options and given a branch with the matching
     * index. A required key can fail in two ways: a JSON null throws unexpectedNull at once, and
     * an absent key is found only after endObject and throws missingProperty. For example, an
     * object with every key except sha passes the loop and fails when PackageRes is built.
     */
    override fun fromJson(reader: JsonReader): PackageRes? {
        // `JsonReader.beginObject()`でobjectの始まりを読み込む
        reader.beginObject()

        // Every local starts as null, so after the loop null means the key never appeared. If a
        // key appears twice, the later value overwrites the earlier one.
        var productId: String? = null
        var packageId: String? = null
        // contentId, resolution and xmlUrl may stay null. They are passed to PackageRes by
        // position, not by name, so they must keep those positions among its constructor
        // parameters.
        var contentId: String? = null
        var resolution: String? = null
        var contentsTitle: String? = null
        var url: String? = null
        var xmlUrl: String? = null
        var edition: String? = null
        var sha: String? = null
        var subPackageId: String? = null
        var releaseDate: String? = null
        var titleDate: String? = null

        // `JsonReader.hasNext()`で、objectの終了を検知、使用できる要素が存在しない場合はObjectの終了のため`false`を返す
        while (reader.hasNext()) {
            // `selectName()`で次にある`name`に一致する`index`を返し、一致するところの`name`と`value`を選択
            when (reader.selectName(options)) {
                // `-1`は対象外のプロパティがあった時に`skipName()`，`skipValue()` でスキップする
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // unknown keys of any shape are passed over.
                    reader.skipValue()
                }

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                0 -> productId = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "productId",
                        "product_id",
                        reader
                    ) // productIdがnullの場合Exceptionをスロー

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                1 -> packageId = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "packageId",
                        "pkg_id",
                        reader
                    ) // packageIdがnullの場合Exceptionをスロー

                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                2 -> contentId = nullableStringAdapter.fromJson(reader)
                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                3 -> resolution = nullableStringAdapter.fromJson(reader)

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                4 -> contentsTitle = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "contentsTitle",
                        "contents_title",
                        reader
                    ) // contentsTitleがnullの場合Exceptionをスロー

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                5 -> url = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader
                    ) // urlがnullの場合Exceptionをスロー

                // Nullable string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                6 -> xmlUrl = nullableStringAdapter.fromJson(reader)

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                7 -> edition = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "edition",
                        "edition",
                        reader
                    ) // editionがnullの場合Exceptionをスロー

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                8 -> sha = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "sha",
                        "sha",
                        reader
                    ) // shaがnullの場合Exceptionをスロー

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                9 -> subPackageId = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "subPackageId",
                        "sub_pkg_id",
                        reader
                    ) // subPackageIdがnullの場合Exceptionをスロー

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                10 -> releaseDate = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "releaseDate",
                        "release_date",
                        reader
                    ) // releaseDateがnullの場合Exceptionをスロー

                // Non-null string property
                // `fromJson`メソッドから対応するadapterを使いJsonから変換
                11 -> titleDate = nonNullStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "titleDate",
                        "title_date",
                        reader
                    ) // titleDateがnullの場合Exceptionをスロー
            }
        }
        // `JsonReader.endObject()`でobjectの終わりを読み込む
        reader.endObject()
        // 必須プロパティが無い場合Exceptionをスロー
        return PackageRes(
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            packageId = packageId ?: throw Util.missingProperty("packageId", "pkg_id", reader),
            contentId,
            resolution,
            contentsTitle = contentsTitle ?: throw Util.missingProperty("contentsTitle", "contents_title", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            xmlUrl,
            edition = edition ?: throw Util.missingProperty("edition", "edition", reader),
            sha = sha ?: throw Util.missingProperty("sha", "sha", reader),
            subPackageId = subPackageId ?: throw Util.missingProperty("subPackageId", "sub_pkg_id", reader),
            releaseDate = releaseDate ?: throw Util.missingProperty("releaseDate", "release_date", reader),
            titleDate = titleDate ?: throw Util.missingProperty("titleDate", "title_date", reader)
        )
    }

    /**
     * A null PackageRes is rejected instead of being written as JSON null; wrap this adapter with
     * nullSafe() to write nulls. Every key is written on each call, in options order, so output
     * read back through fromJson fills the same fields.
     */
    override fun toJson(writer: JsonWriter, value_: PackageRes?) {
        // value が null の場合 Exception をスロー
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // `JsonWriter.beginObject()`でobjectの始まりを書き込む
        writer.beginObject()
        // `JsonWriter.name()`でキー名を書き込む
        writer.name("product_id")
        // アダプタの`toJson()`で値を書き込む
        nonNullStringAdapter.toJson(writer, value_.productId)
        // These key names are literals repeated from options. If a key is renamed in only one of
        // the two places, written output no longer reads back into the same field.
        writer.name("pkg_id")
        nonNullStringAdapter.toJson(writer, value_.packageId)
        writer.name("contents_id")
        // Nullable values are still passed to the writer when they are null. The writer's
        // serializeNulls setting decides whether their keys appear in the output.
        nullableStringAdapter.toJson(writer, value_.contentId)
        writer.name("resolution")
        nullableStringAdapter.toJson(writer, value_.resolution)
        writer.name("contents_title")
        nonNullStringAdapter.toJson(writer, value_.contentsTitle)
        writer.name("url")
        nonNullStringAdapter.toJson(writer, value_.url)
        writer.name("xmlurl")
        nullableStringAdapter.toJson(writer, value_.xmlUrl)
        writer.name("edition")
        nonNullStringAdapter.toJson(writer, value_.edition)
        writer.name("sha")
        nonNullStringAdapter.toJson(writer, value_.sha)
        writer.name("sub_pkg_id")
        nonNullStringAdapter.toJson(writer, value_.subPackageId)
        writer.name("release_date")
        nonNullStringAdapter.toJson(writer, value_.releaseDate)
        writer.name("title_date")
        nonNullStringAdapter.toJson(writer, value_.titleDate)
        // `JsonWriter.endObject()`でobjectの終わりを書き込む
        writer.endObject()
    }

    /**
     * The capacity is the exact length of the result: 21 characters for the prefix, 10 for
     * PackageRes and 1 for the closing parenthesis make 32.
     */
    override fun toString(): String {
        // アダプタ名を返す
        return StringBuilder(32).run {
            append("GeneratedJsonAdapter(")
            append("PackageRes")
            append(')')
            toString()
        }
    }
}
