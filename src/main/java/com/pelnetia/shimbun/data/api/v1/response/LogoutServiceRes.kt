/*
 * Models the JSON body of the logout service response, which Moshi decodes through a generated
 * adapter, and exposes it as AccessInfo. Only status is required; each other field falls back to
 * null when its key is absent.
 */
package com.pelnetia.shimbun.data.api.v1.response

import app.access.model.AccessInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutServiceRes(
    val status: String,
    @Json(name = "current_member_type")
    val currentMemberType: String? = null,
    @Json(name = "current_mode")
    val currentMode: String? = null,
    @Json(name = "login_type")
    val loginType: String? = null,
    @Json(name = "current_member_name")
    val currentMemberName: String? = null,
    @Json(name = "access")
    val accessResList: List<AccessRes>? = null,
    val message: String? = null,
    val error: String? = null
) : AccessInfo {
    /**
     * Each AccessInfo property is a getter over one stored field, read on every access with no
     * conversion. For example, token returns currentMode and expiresAt returns error.
     */
    override val token: String? get() = currentMode
    override val messageText: String get() = status
    override val accountId: String? get() = message
    override val planName: String? get() = currentMemberType
    override val accessResults: List<AccessRes>? get() = accessResList
    override val statusText: String? get() = currentMemberName
    override val expiresAt: String? get() = error
}
