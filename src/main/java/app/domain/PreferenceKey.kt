/*
 * Enumerates the setting keys, each usable as an ItemType. They cover text size, viewer options,
 * article display toggles, auto-delete, data deletion and logout.
 */
package app.domain

enum class PreferenceKey : ItemType {
    TEXT_SIZE,

    /**
     * ビューワーで使用されるロケール。
     */
    VIEWER_LOCALE,

    /**
     * 点滅可否設定
     */
    VIEWER_BLINK_ENABLED,

    /**
     * 長押し可否設定
     */
    VIEWER_LONG_TAP_ENABLED,

    /**
     * ビューワー自動ダウンロード可否設定
     */
    VIEWER_AUTO_DOWNLOAD_ENABLED,

    /**
     * おすすめ記事表示可否設定
     */
    RECOMMEND_ARTICLE_ENABLED,

    /**
     * メインタイトル表示可否設定
     */
    MAIN_TITLES_ENABLED,

    /**
     * 自動削除設定
     */
    AUTO_DELETE,

    /**
     * データ削除設定
     */
    DELETE_DATA,

    /**
     * ログアウト設定
     */
    LOGOUT
}
