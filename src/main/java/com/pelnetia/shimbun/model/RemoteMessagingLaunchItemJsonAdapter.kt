/*
 * Converts RemoteMessagingLaunchItem to and from JSON with Moshi. Text fields go through a String
 * adapter, and the buttons array is handed to a List adapter, which in turn resolves
 * MessagingLaunchButtonItem through the same Moshi instance. Reading matches names against the
 * options table by index and skips unknown ones. Writing emits all four names in a fixed order.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RemoteMessagingLaunchItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteMessagingLaunchItem>() {

    public override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("RemoteMessagingLaunchItem").append(')')
        }
    }
    /**
     * Index order here (image_url 0, title 1, body 2, buttons 3) must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image_url", "title", "body", "buttons")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * The parameterized List type asks Moshi for a list adapter whose elements are
     * MessagingLaunchButtonItem values.
     */
    private val buttonsAdapter: JsonAdapter<List<MessagingLaunchButtonItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MessagingLaunchButtonItem::class.java), emptySet(),
            "buttons")

    public override fun fromJson(reader: JsonReader): RemoteMessagingLaunchItem {
        // Every local starts null, so a missing key yields a null property, and a repeated key
        // keeps its last value.
        var imageUrl: String? = null
        var title: String? = null
        var body: String? = null
        var buttons: List<MessagingLaunchButtonItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageUrl = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> body = stringAdapter.fromJson(reader)
                // The whole buttons array is read in one call, so a malformed button fails the
                // entire item.
                3 -> buttons = buttonsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteMessagingLaunchItem(
                imageUrl = imageUrl,
                title = title,
                body = body,
                buttons = buttons
                )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteMessagingLaunchItem?) {
        // A null item throws here; wrap the adapter with nullSafe to allow writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("buttons")
        buttonsAdapter.toJson(writer, value_.buttons)
        writer.endObject()
    }
}
