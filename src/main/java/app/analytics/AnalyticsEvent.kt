/*
 * Enumerates the events the app sends to analytics, each constant optionally carrying an EventKey
 * and up to three names. The constants from RECEIVE through DONE_CACHE_FOUND_EDITION_ID take no
 * arguments, so eventKey, fireName and flyerName stay null and adobeName keeps its default, and
 * AnalyticsEventLabels.toLabel gives each of them a fixed label. Every constant from PULL_REFRESH
 * onward passes an EventKey and a Japanese adobeName, which toLabel returns through its else
 * branch. LOGIN_SUCCESS alone also sets fireName and flyerName, both to the same text as its
 * adobeName, while the rest leave them null.
 */
package app.analytics

/**
 * 独自イベントクラス
 */
enum class AnalyticsEvent(
    val eventKey: EventKey? = null,
    val adobeName: String = "",
    val fireName: String? = null,
    val flyerName: String? = null
) {
    /**
     * A new result code (no eventKey) also needs a branch in AnalyticsEventLabels.toLabel. The label does not
     * depend on declaration order.
     */
    RECEIVE,
    /**
     * Takes no arguments; toLabel returns the literal text "ERR_NOT_X_PARAM_01", so renaming this
     * constant would leave the logged label as it is.
     */
    ERR_NOT_X_PARAM_01,
    /**
     * Separate from the _01 constant, with its own toLabel branch, so the two codes stay apart in
     * the log.
     */
    ERR_NOT_X_PARAM_02,
    /**
     * Since toLabel matches this constant explicitly, passing an adobeName here would not change
     * what log writes.
     */
    ERR_FOREGROUND_APP,
    /**
     * Its label is a copy of the name typed into toLabel; editing one without the other makes them
     * differ.
     */
    ERR_NOT_COOKIE_INVALID,
    /**
     * eventKey is null for this and every other argument-free constant, so any reader of eventKey
     * must allow for null.
     */
    ERR_REMAIN_FREE_STORAGE,
    /**
     * Paired with ERR_NOT_WIFI_02; each has its own constant and label rather than sharing one.
     */
    ERR_NOT_WIFI_01,
    ERR_NOT_WIFI_02,
    /**
     * Logged as the literal "ERR_NOT_FOUND_SHELF" through its own branch in toLabel.
     */
    ERR_NOT_FOUND_SHELF,
    /**
     * ERR_ON_FAILURE_01 and _02 map to different labels, each equal to its own name.
     */
    ERR_ON_FAILURE_01,
    ERR_ON_FAILURE_02,
    /**
     * fireName and flyerName are null here, as for every constant declared before PULL_REFRESH.
     */
    ERR_NOT_DOWNLOAD_URI,
    ERR_NOT_DOWNLOAD_STATUS,
    /**
     * Declared with the constructor defaults, like each constant in this block.
     */
    ERR_UNZIP_FAILED,
    ERR_NOT_DOWNLOAD_MANAGER,
    /**
     * Inserting a constant anywhere in this block shifts the ordinal of every constant after it,
     * including all the tracked events below.
     */
    ERR_NOT_FOUND_DOWNLOAD_ID,
    /**
     * ERR_DOWNLOAD_STATUS_FAILED and ERR_DOWNLOAD_STATUS_EXCEPTION are distinct codes with
     * distinct labels in toLabel.
     */
    ERR_DOWNLOAD_STATUS_FAILED,
    ERR_DOWNLOAD_STATUS_EXCEPTION,
    /**
     * The only SUCCESS_ code in this block, declared after the ERR_ codes; toLabel maps it to the
     * literal "SUCCESS_AUTO_DOWNLOAD".
     */
    SUCCESS_AUTO_DOWNLOAD,
    /**
     * Last argument-free constant; an argument-free constant added after it with no toLabel branch
     * would reach the else branch and log its default adobeName.
     */
    DONE_CACHE_FOUND_EDITION_ID,

    //====================================================================================
    // 基本部分イベントトラッキング
    //====================================================================================
    /** プルトゥリフレッシュで更新した時 */
    PULL_REFRESH(EventKey.PULL_REFRESH, "プルトゥリフレッシュで更新した時"),
    /** 速報ニュースアプリへの誘導リンクタップ */
    NEWS_APP_LINK(EventKey.NEWS_APP_LINK, "速報ニュースアプリへの誘導リンクタップ"),

    //====================================================================================
    // メニュー部分イベントトラッキング
    //====================================================================================
    /** メニューのログインをタップ */
    MENU_LOGIN(EventKey.MENU_LOGIN, "メニューのログインをタップ"),
    /** メニューのお知らせをタップ */
    MENU_INFOMATION(EventKey.MENU_INFOMATION, "メニューのお知らせをタップ"),
    /** メニューのスクラップブックをタップ */
    MENU_SCRAP(EventKey.MENU_SCRAP, "メニューのスクラップブックをタップ"),
    /** メニューのヘルプをタップ */
    MENU_HELP(EventKey.MENU_HELP, "メニューのヘルプをタップ"),
    /** メニューのご意見・ご要望をタップ */
    MENU_OPINION(EventKey.MENU_OPINION, "メニューのご意見・ご要望をタップ"),
    /** メニューの設定をタップ */
    MENU_SETTING(EventKey.MENU_SETTING, "メニューの設定をタップ"),

    //====================================================================================
    // ログイン画面イベントトラッキング
    //====================================================================================
    /** ログイン完了 */
    LOGIN_SUCCESS(EventKey.LOGIN_SUCCESS, "ログイン完了", "ログイン完了", "ログイン完了"),
    /** パスワードをお忘れの方はへのリンクをタップ時 */
    LOGIN_FORGOT_PASSWORD(EventKey.LOGIN_FORGOT_PASSWORD, "パスワードをお忘れの方はへのリンクをタップ時"),
    /** サンプルはこちらボタンタップ */
    LOGIN_SAMPLE(EventKey.LOGIN_SAMPLE, "サンプルはこちらボタンタップ"),

    //====================================================================================
    // 書庫一覧画面イベントトラッキング
    //====================================================================================
    /** 書庫一覧の左上のハンバーガーメニュータップ */
    LIST_MENU(EventKey.LIST_MENU, "書庫一覧の左上のハンバーガーメニュータップ"),
    /** 書庫一覧の右上のリロードタップ */
    LIST_RELOAD(EventKey.LIST_RELOAD, "書庫一覧の右上のリロードタップ"),
    /** 地域選択タブで任意の地域をタップ */
    LIST_SELECT_AREA(EventKey.LIST_SELECT_AREA, "地域選択タブで任意の地域をタップ"),
    /** 任意の書庫を選択タップ */
    LIST_SELECT_ITEM(EventKey.LIST_SELECT_ITEM, "任意の書庫を選択タップ"),
    /** 任意の書庫のゴミ箱をタップ */
    LIST_TRASH_ITEM(EventKey.LIST_TRASH_ITEM, "任意の書庫のゴミ箱をタップ"),
    /** 追加読み込みボタンタップ */
    LIST_ADD_LIST(EventKey.LIST_ADD_LIST, "追加読み込みボタンタップ"),
    /** バナータップ */
    LIST_SELECT_BANNER(EventKey.LIST_SELECT_BANNER, "バナータップ"),

    //====================================================================================
    // 書庫詳細画面イベントトラッキング_書庫画面
    //====================================================================================
    /** ビューアーの目次アイコンタップ */
    VIEWER_INDEX(EventKey.VIEWER_INDEX, "ビューアーの目次アイコンタップ"),
    /** ビューアーで表示している面 */
    VIEWER_VIEW_PAGE(EventKey.VIEWER_VIEW_PAGE, "ビューアーで表示している面"),
    /** 任意の記事をダブルタップ */
    VIEWER_DOUBLE_TAP(EventKey.VIEWER_DOUBLE_TAP, "任意の記事をダブルタップ"),
    /** 任意の記事を長押しタップ */
    VIEWER_LONG_TAP(EventKey.VIEWER_LONG_TAP, "任意の記事を長押しタップ"),
    /** ハイライト - テキスト記事ボタンタップ */
    VIEWER_HIGHLIGHT_TEXT(EventKey.VIEWER_HIGHLIGHT_TEXT, "ハイライト - テキスト記事ボタンタップ"),
    /** ハイライト - スクラップボタンタップ */
    VIEWER_HIGHLIGHT_SCRAP(EventKey.VIEWER_HIGHLIGHT_SCRAP, "ハイライト - スクラップボタンタップ"),
    /** ハイライト - シェアボタンタップ */
    VIEWER_HIGHLIGHT_SHARE(EventKey.VIEWER_HIGHLIGHT_SHARE, "ハイライト - シェアボタンタップ"),
    /** ハイライト - 音声読み上げタップ */
    VIEWER_HIGHLIGHT_TEXT_TO_SPEECH(EventKey.VIEWER_HIGHLIGHT_TEXT_TO_SPEECH, "ハイライト - 音声読み上げタップ"),
    /** 長押しダイアログ選択 */
    VIEWER_LONG_TAP_SELECT(EventKey.VIEWER_LONG_TAP_SELECT, "長押しダイアログ選択"),

    //====================================================================================
    // 書庫詳細画面イベントトラッキング_目次画面
    //====================================================================================
    /** 目次一覧から任意のテキスト記事をタップ */
    INDEX_TEXT(EventKey.INDEX_TEXT, "目次一覧から任意のテキスト記事をタップ"),
    /** 目次一覧から任意の紙面を見るをタップ */
    INDEX_VIEWER(EventKey.INDEX_VIEWER, "目次一覧から任意の紙面を見るをタップ"),

    //====================================================================================
    // 記事詳細画面イベントトラッキング
    //====================================================================================
    /** 右上の文字サイズをタップ */
    ARTICLE_FONT_SIZE(EventKey.ARTICLE_FONT_SIZE, "右上の文字サイズをタップ"),
    /** 記事詳細のスクラップボタンタップ */
    ARTICLE_SCRAP(EventKey.ARTICLE_SCRAP, "記事詳細のスクラップボタンタップ"),
    /** シェアボタンタップ */
    ARTICLE_SHARE(EventKey.ARTICLE_SHARE, "紙面ビューアーテキスト - シェアボタンタップ"),
    /** ブラウザを開くボタンタップ */
    ARTICLE_BROWSER(EventKey.ARTICLE_BROWSER, "紙面ビューアーテキスト - ブラウザを開くボタンタップ"),
    /** 記事詳細の読み上げボタンタップ */
    ARTICLE_TEXT_TO_SPEECH(EventKey.ARTICLE_TEXT_TO_SPEECH, "記事詳細の読み上げボタンタップ"),

    //====================================================================================
    // ペイウォール
    //====================================================================================
    /** 紙面ビューアーペイウォール表示 */
    PAYWALL_VIEWER(EventKey.PAYWALL_VIEWER, "紙面ビューアーペイウォール表示"),
    /** ペイウォール - サンプルはこちらボタンタップ */
    PAYWALL_SAMPLE(EventKey.PAYWALL_SAMPLE, "ペイウォール - サンプルはこちらボタンタップ"),
    /** スクラップペイウォール表示 */
    PAYWALL_SCRAP(EventKey.PAYWALL_SCRAP, "スクラップペイウォール表示"),
    /** 公開期間延長ペイウォール表示 */
    PAYWALL_FULL_TALBETIX(EventKey.PAYWALL_FULL_TALBETIX, "公開期間延長ペイウォール表示"),
    /** 紙面ビューアー会員用ペイウォール表示 */
    PAYWALL_VIEWER_MEMBER(EventKey.PAYWALL_VIEWER_MEMBER, "紙面ビューアー会員用ペイウォール表示"),

    //====================================================================================
    // 設定部分イベントトラッキング
    //====================================================================================
    /** 記事長押し設定の項目タップ */
    SETTING_LONG_TAP(EventKey.SETTING_LONG_TAP, "記事長押し設定の項目タップ"),
    /** データ削除をタップ */
    SETTING_DELETE(EventKey.SETTING_DELETE, "データ削除をタップ"),
    /** ログアウトをタップ */
    SETTING_LOGOUT(EventKey.SETTING_LOGOUT, "ログアウトをタップ"),

    //====================================================================================
    // ディープリンク・サイレントプッシュ通知
    //====================================================================================
    /** ディープリンク経由で記事を開く */
    DEEP_LINK_ARTICLE(EventKey.DEEP_LINK_ARTICLE, "ディープリンク経由で記事を開く"),
    /** サイレントプッシュ通知受信 */
    SILENT_PUSH_RECEIVE(EventKey.SILENT_PUSH_RECEIVE, "サイレントプッシュ通知受信"),
    /** サイレントプッシュ通知結果 */
    SILENT_PUSH_RESULT(EventKey.SILENT_PUSH_RESULT, "サイレントプッシュ通知結果"),
}
