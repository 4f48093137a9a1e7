/*
 * Defines three kinds, each with a drawable id, a string resource id and a short text; Moshi
 * matches the JSON names shown.
 */
package com.pelnetia.shimbun.common.value

import com.pelnetia.shimbun.android.R
import com.squareup.moshi.Json

enum class KagiTypeDef(
    val iconId: Int,
    val labelRes: Int,
    val abbrev: String,
) {
    @Json(name = "gold")
    GOLD(
        R.drawable.ic_kagi_gold,
        R.string.label_kagi_type_gold,
        "金鍵"
    ),

    @Json(name = "silver")
    SILVER(
        R.drawable.ic_kagi_silver,
        R.string.label_kagi_type_silver,
        "銀鍵"
    ),

    @Json(name = "none")
    NONE(
        android.R.color.transparent,
        R.string.label_key_type_none,
        "無料"
    )
}
