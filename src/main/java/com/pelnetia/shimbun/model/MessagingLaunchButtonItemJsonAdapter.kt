/*
 * Converts MessagingLaunchButtonItem to and from JSON with Moshi. fromJson walks the object's
 * names, matches each against the options table by index and reads the value with one shared
 * String adapter. toJson always writes all four names in a fixed order, even when a property is
 * null.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MessagingLaunchButtonItemJsonAdapter(moshi: Moshi) : JsonAdapter<MessagingLaunchButtonItem>() {

    public override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("MessagingLaunchButtonItem").append(')')
        }
    }
    /**
     * The position of each name here is the index selectName returns, so 0 to 3 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "url", "open_method")

    /**
     * A single String adapter reads and writes all four properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    public override fun fromJson(reader: JsonReader): MessagingLaunchButtonItem {
        // Each local starts null, so a name absent from the JSON leaves its property null, and a
        // name given twice keeps the last value read.
        var type: String? = null
        var title: String? = null
        var url: String? = null
        var openMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> url = stringAdapter.fromJson(reader)
                3 -> openMethod = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessagingLaunchButtonItem(
                type = type,
                title = title,
                url = url,
                openMethod = openMethod
                )
    }

    public override fun toJson(writer: JsonWriter, value_: MessagingLaunchButtonItem?) {
        // A null item is rejected rather than written as JSON null; callers that need nulls must
        // wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("open_method")
        stringAdapter.toJson(writer, value_.openMethod)
        writer.endObject()
    }
}
