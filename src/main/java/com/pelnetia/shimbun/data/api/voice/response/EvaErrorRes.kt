/*
 * Holds an error body made of optional error and message strings.
 */
package com.pelnetia.shimbun.data.api.voice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaErrorRes(
  val error: String?,
  val message: String?
)
