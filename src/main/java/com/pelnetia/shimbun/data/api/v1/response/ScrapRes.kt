package com.pelnetia.shimbun.data.api.v1.response

import app.access.model.AccessInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// `@JsonClass`は、AnnotationProcessorにより静的JsonAdapterを生成することを定義する
// `generateAdapter = true`を付与することで`Moshi`に静的コード生成を行う
@JsonClass(generateAdapter = true)
data class ScrapRes(
    val status: String,
    // `@Json`を付与し、JSONのKeyに対応するようにnameで指定する
    @Json(name = "current_member_type") val currentMemberType: String? = null,
    @Json(name = "current_mode") val currentMode: String? = null,
    @Json(name = "login_type") val loginType: String? = null,
    @Json(name = "current_member_name") val currentMemberName: String? = null,
    @Json(name = "access") val accessResList: List<AccessRes>? = null,
    val message: String? = null,
    val error: String? = null
) : AccessInfo {
    /**
     * The AccessInfo names differ from the JSON keys. token comes from current_mode, accountId
     * from message and planName from current_member_type. Each is null when its key is
     * absent.
     */
    override val token: String?
        get() = currentMode

    override val accountId: String?
        get() = message

    override val messageText: String
        get() = status

    override val statusText: String?
        get() = currentMemberName

    override val expiresAt: String?
        get() = error

    override val planName: String?
        get() = currentMemberType

    override val accessResults: List<AccessRes>?
        get() = accessResList
}
