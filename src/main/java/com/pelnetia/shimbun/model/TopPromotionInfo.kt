/*
 * Holds a top promotion's lead, title and URL, plus optional text, open method and image URL, and
 * implements java.io.Serializable.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TopPromotionInfo(
    val lead: String,
    val title: String,
    val text: String?,
    val url: String,
    @Json(name = "open_method")val openMethod: String?,
    @Json(name = "image_url")val imageUrl: String?
) : Serializable
