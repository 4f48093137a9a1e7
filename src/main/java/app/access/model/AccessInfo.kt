package app.access.model

import com.pelnetia.shimbun.data.api.v1.response.AccessRes

/**
 * アクセス情報を共通的に取得するためのインターフェース
 */
interface AccessInfo {
  /**
   * Only token is non-null, so every implementer must always supply one.
   */
  val accountId: String?
  val token: String
  val message: String?
  val status: String?
  val planName: String?
  val expiresAt: String?
  val accessResults: List<AccessRes?>?
}
