package com.pelnetia.shimbun.data.api.v1.response

import app.access.model.AccessInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only status is required; each other field defaults to null when its key is absent. loginType is
 * not part of AccessInfo.
 */
@JsonClass(generateAdapter = true)
data class LogoutServiceRes(
    override val status: String,
    @Json(name = "current_member_type")
    override val currentMemberType: String? = null,
    @Json(name = "current_mode")
    override val currentMode: String? = null,
    @Json(name = "login_type")
    val loginType: String? = null,
    @Json(name = "current_member_name")
    override val currentMemberName: String? = null,
    @Json(name = "access")
    override val accessResList: List<AccessRes>? = null,
    override val message: String? = null,
    override val error: String? = null
) : AccessInfo
