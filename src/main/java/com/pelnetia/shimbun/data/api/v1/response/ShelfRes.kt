/*
 * Shelf response with non-null shelf and shelf_name strings and a pkgs list of PackageRes.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelfRes(
    val shelf: String,
    @Json(name = "shelf_name") val shelfName: String,
    @Json(name = "pkgs") val packages: List<PackageRes>
)
