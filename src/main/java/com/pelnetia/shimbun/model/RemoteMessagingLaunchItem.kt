/*
 * Holds a remote messaging launch's image URL, title, body and list of buttons, all nullable.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMessagingLaunchItem(
    @Json(name = "image_url") val imageUrl: String?,
    val title: String?,
    val body: String?,
    val buttons: List<MessagingLaunchButtonItem>?
)
