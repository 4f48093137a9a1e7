/*
 * Models the login service response, where only status is required and all other fields default to
 * null. It implements AccessInfo by renaming response fields without converting them: token is
 * current_mode, messageText is status, accountId is message, planName is current_member_type,
 * statusText is current_member_name, expiresAt is error and accessResults is access. url and
 * loginType have no AccessInfo counterpart.
 */
package com.pelnetia.shimbun.data.api.v1.response

import app.access.model.AccessInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginServiceRes(
    val status: String,
    val url: String? = null,
    @Json(name = "current_member_type") val currentMemberType: String? = null, // planName  相当
    @Json(name = "current_mode") val currentMode: String? = null, // token 相当
    @Json(name = "login_type") val loginType: String? = null,
    @Json(name = "current_member_name") val currentMemberName: String? = null,
    @Json(name = "access") val accessResList: List<AccessRes>? = null,
    val message: String? = null,  // accountId 相当
    val error: String? = null,  // expiresAt相当
) : AccessInfo {
    // 以下は v1 の AccessInfo　に互換性のあるメソッド一覧

    override val token: String?
        get() = currentMode

    override val messageText: String
        get() = status

    override val accountId: String?
        get() = message

    override val planName: String?
        get() = currentMemberType

    override val accessResults: List<AccessRes>?
        get() = accessResList

    override val statusText: String?
        get() = currentMemberName

    override val expiresAt: String?
        get() = error
}
