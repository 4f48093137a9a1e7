/*
 * Describes one button of a remote messaging launch; every field may be absent, and JSON
 * open_method maps to openMethod.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagingLaunchButtonItem(
    val type: String?,
    val title: String?,
    val url: String?,
    @Json(name = "open_method") val openMethod: String?
)
