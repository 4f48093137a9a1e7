/*
 * Lists the screens reported to analytics, each giving a page name built from the key map passed
 * to tracking. Most entries return a fixed label. A few read one AdobeProperty from the map, so
 * the caller must put that key in for the name to be complete. getFlyerName and fireName default
 * to null and are overridden only where a screen has such a name, and the companion turns a
 * transition source into a label.
 */
package com.pelnetia.shimbun.analytics

import app.analytics.AdobeProperty

/**
 * 送信対象画面
 */
enum class Screen {
    /** 新聞選択 */
    LOCAL_NAVI_LIBRARY {
        // A missing SELECT_AREA is not defaulted, so the template renders it as "null", giving
        // "紙面ビューアー_新聞を選ぶ[null]".
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "紙面ビューアー_新聞を選ぶ[${keyList[AdobeProperty.SELECT_AREA]}]"

        // Only this entry and TALBETIX_VIEWER set fireName, so only these two reach Firebase from
        // trackScreen.
        override val fireName: String
            get() = "新聞を選ぶ"
    },
    /** 紙面ビューアー表示 */
    TALBETIX_VIEWER {
        override fun getFlyerName(keyList: Map<AdobeProperty, String>): String =
            keyList[AdobeProperty.SCREEN_NAME].orEmpty()
                .replace("　", "_")

        override val fireName: String
            get() = "紙面ビューアー表示"

        // Unlike the flyer name, the page name is the screen name unchanged.
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            keyList[AdobeProperty.SCREEN_NAME].orEmpty()
    },
    /** 紙面ビューアー_目次 */
    SELECT_TEXT_ARTICLE {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "紙面ビューアー目次"
    },
    /** 設定 */
    SETTINGS {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "設定画面"
    },
    /** 文字サイズ設定 */
    SETTINGS_TEXT_SIZE {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "文字サイズ設定画面"
    },
    /** 紙面ビューアー地域選択画面 */
    SETTINGS_VIEWER_LOCALE {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "紙面ビューアー地域選択画面"
    },
    /** ヘルプ */
    HELP {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "ヘルプ画面"
    },
    /** バージョン情報 */
    VERSION_INFO {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "バージョン情報"
    },
    /** ウォークスルー内ログイン画面 */
    LOGIN_ON_WALK_THROUGH {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "ウォークスルー内ログイン画面"
    },
    /** ログイン画面 */
    LOGIN {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "ログイン画面"
    },
    /** 詳細画面用 */
    TEXT_ARTICLE_DETAIL {
        // A missing ARTICLE_FULL_ID becomes empty, giving "[] - viewer".
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "[${keyList[AdobeProperty.ARTICLE_FULL_ID].orEmpty()}] - viewer"
    },
    /** 画像詳細 */
    IMAGE_DETAIL {
        // A missing MEDIA_PATH gives " - image".
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "${keyList[AdobeProperty.MEDIA_PATH].orEmpty()} - image"
    },
    /** webview遷移 */
    WEBVIEW {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "webview遷移"
    },
    /** アプリ内メッセージ */
    IN_APP_MESSAGE {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String {
            return "アプリ内メッセージ"
        }
    },
    /** 紙面データ保存期間選択画面 */
    SETTINGS_AUTO_DELETE {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "紙面データ保存期間選択画面"
    },
    /** 不明 */
    UNKNOWN {
        override fun getPageName(keyList: Map<AdobeProperty, String>): String =
            "不明"
    }
    /**
     * The semicolon ends the entry list so the shared members below can follow.
     */
    ;

    open val fireName: String? = null

    /**
     * Adobe Analytics用スクリーン名を返す
     *
     * @param keyList 送信するオプション
     * @return Adobe Analytics用画面名を返す 未対応画面の場合はnull
     */
    open fun getFlyerName(keyList: Map<AdobeProperty, String>): String? = null

    /**
     * @param keyList 送信するオプション
     * @return Adobe Analytics用画面名を返す
     */
    abstract fun getPageName(keyList: Map<AdobeProperty, String>): String

    companion object {
        /**
         * Returns null for a null argument, since value?.from is then null, and for any source not
         * listed below.
         */
        fun transitionLabel(value: TransitionFrom?): String? {
            return when (value?.from) {
                TransitionFrom.TransitionSource.RELATED -> "関連記事"
                TransitionFrom.TransitionSource.NEIGHBOR -> "前へ次へ"
                TransitionFrom.TransitionSource.DEEP_LINK -> "ディープリンク"
                // The deep link reference is inlined as is, so a reference "abc" gives
                // "ディープリンク_[abc]".
                TransitionFrom.TransitionSource.DEEP_LINK_WITH_PARAMETER -> "ディープリンク_[${value.deeplinkRef}]"
                TransitionFrom.TransitionSource.LONG_TAP -> "紙面長押し"
                TransitionFrom.TransitionSource.HIGHLIGHT -> "ハイライトTB"
                TransitionFrom.TransitionSource.INDEX -> "目次"
                else -> null
            }
        }
    }
}
