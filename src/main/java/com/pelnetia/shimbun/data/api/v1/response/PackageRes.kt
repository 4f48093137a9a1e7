/*
 * Models one package entry of an API response, decoded by Moshi with snake_case keys mapped to
 * properties.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default, so decoding fails when a non-null field such as sha is missing or
 * null. contentId, resolution and xmlUrl may be absent and then become null.
 */
@JsonClass(generateAdapter = true)
data class PackageRes(
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "pkg_id")
    val packageId: String,
    @Json(name = "contents_id")
    val contentId: String?,
    val resolution: String?,
    @Json(name = "contents_title")
    val contentsTitle: String,
    val url: String,
    @Json(name = "xmlurl")
    val xmlUrl: String?,
    val edition: String,
    val sha: String,
    @Json(name = "sub_pkg_id")
    val subPackageId: String,
    @Json(name = "release_date")
    val releaseDate: String,
    @Json(name = "title_date")
    val titleDate: String
)
