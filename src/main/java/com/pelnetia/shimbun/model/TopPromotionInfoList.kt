/*
 * Holds the list of promotions read from the "promotion_info_list" key of a JSON object.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopPromotionInfoList(
  @Json(name = "promotion_info_list")
  val list: List<TopPromotionInfo>
)
