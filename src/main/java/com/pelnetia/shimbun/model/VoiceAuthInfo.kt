/*
 * Holds the id and password read from the "auth_id" and "auth_password" keys, both of which are
 * required strings.
 */
package com.pelnetia.shimbun.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoiceAuthInfo(
  @Json(name = "auth_id")
  val authId: String,
  @Json(name = "auth_password")
  val authPassword: String
)
