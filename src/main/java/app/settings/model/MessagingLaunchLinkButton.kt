/*
 * Link button data: an optional label and target URL, with a required open method.
 */
package app.settings.model

import app.domain.OpenMethod

data class MessagingLaunchLinkButton(
    val title: String? = null, // リンクボタンの文字列
    val url: String? = null, // リンクボタンのリンク先URL．
    val openMethod: OpenMethod
)
