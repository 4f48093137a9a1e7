/*
 * Describes the JSON object in which the voice_data string is required, while message and error
 * may be absent and default to null.
 */
package com.pelnetia.shimbun.data.api.voice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertArticleToVoiceResponse(
  @Json(name = "voice_data")
  val voiceData: String,
  val message: String? = null,
  val error: String? = null
)
