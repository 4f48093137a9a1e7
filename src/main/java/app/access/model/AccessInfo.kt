package app.access.model

import com.pelnetia.shimbun.data.api.v1.response.AccessRes

/**
 * アクセス情報を共通的に取得するためのインターフェース
 */
interface AccessInfo {
  /**
   * messageText is the response status ("ok" on success), statusText the member name, accountId
   * the message and expiresAt the error code.
   */
  val accountId: String?
  val token: String?
  val messageText: String
  val statusText: String?
  val planName: String?
  val expiresAt: String?
  val accessResults: List<AccessRes>?
}
