/*
 * JSON-mapped record of one automatic download: download id, talbetixDirUrl, content id, title,
 * package id.
 */
package com.pelnetia.shimbun.download

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoDownloadStatus constructor(
    val downloadId: Long,
    val talbetixDirUrl: String,
    val contentId: String,
    val contentTitle: String,
    val packageId: String
)
