package app.settings.model

/**
 * Only linkButton and originalJson are required; every other text field may be null.
 */
data class MessagingLaunch(
    val imageUrl: String? = null, // head部の画像URL
    val title: String? = null, // title部の文字列
    val body: String? = null, // body部の文字列
    val linkButton: MessagingLaunchLinkButton, // フッタ部リンクボタンの情報群
    val closeButtonTitle: String? = null, // フッター部"閉じる"ボタン文字列
    val originalJson: String // 原本となった JSON 文字列
)
