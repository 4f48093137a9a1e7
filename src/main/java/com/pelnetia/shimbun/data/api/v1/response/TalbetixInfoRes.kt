/*
 * Holds the decoded info response, in which only status is required and every other member
 * defaults to null when absent, and exposes it through the AccessInfo interface.
 */
package com.pelnetia.shimbun.data.api.v1.response

import app.access.model.AccessInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** レスポンス */
@JsonClass(generateAdapter = true)
public data class TalbetixInfoRes(

  /** ステータス */
  val status: String,

  /** 書庫 */
  @Json(name = "shelfs") val shelves: List<ShelfRes>? = null,

  /** ダウンロード用書庫 */
  @Json(name = "shelfs_dl") val shelvesForDownload: List<ShelfRes>? = null,

  val url: String? = null,

  /** 会員タイプ（現在利用可能な会員種別）*/
  @Json(name = "current_member_type") val currentMemberType: String? = null,

  /** 現在のモード */
  @Json(name = "current_mode") val currentMode: String? = null,

  /** ログイン種別 */
  @Json(name = "login_type") val loginType: String? = null,

  /** 会員名（現在ログインしている会員のお名前） */
  @Json(name = "current_member_name") val currentMemberName: String? = null,

  /** アクセス可否情報 */
  @Json(name = "access") val accessResList: List<AccessRes>? = null,

  val message: String? = null,

  val error: String? = null,
) : AccessInfo {

  /**
   * Each AccessInfo property below is a getter that returns one stored field unchanged, so this
   * view keeps no state of its own and follows any copy() of the data class: token comes from
   * currentMode, messageText from status, accountId from message, and so on.
   */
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
