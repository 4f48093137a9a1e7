/*
 * Holds one access entry from the API. Only function is required, and every other field defaults
 * to null when its snake_case JSON key is absent.
 */
package com.pelnetia.shimbun.data.api.v1.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessRes(
    val function: String,
    val right: Int? = null, //閲覧許可/禁止
    @Json(name = "limit_num") val limitNum: Int? = null, //閲覧回数制限
    @Json(name = "limit_cycle") val limitCycle: Int? = null,//閲覧回数制限周期
    val updatetime: String? = null  // 変更日時
)
