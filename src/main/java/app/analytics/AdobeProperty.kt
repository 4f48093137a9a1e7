package app.analytics

/**
 * Adobe Analytics のカスタムプロパティ定義
 */
enum class AdobeProperty(val adobePropKey: String, val label: String) {
    /** 内部会員ID */
    USER_ID_01("prop1", "内部会員ID"),
    /** 内部会員ID */
    USER_ID_02("prop36", "内部会員ID"),
    /** 性別 */
    SEX("prop2", "性別"),
    /** 生年 */
    BIRTH_YEAR("prop3", "生年"),
    /** 会員種別 */
    MEMBER_TYPE("prop4", "会員種別"),
    /** 年齢 */
    AGE("prop5", "年齢"),
    /** キャリア名 */
    MOBILE_CARRIER("prop6", "キャリア名"),
    /** 文字サイズ設定 */
    FONT_SIZE("prop31", "文字サイズ設定"),
    /** ロングタップ設定 */
    LONG_TAP("prop33", "ロングタップ設定"),
    /** 自動ダウンロード */
    AUTO_DOWNLORD("prop34", "自動ダウンロード"),
    /** 起動画面設定 */
    BOOT_VIEW("prop35", "起動画面設定"),
    /** 端末の向き */
    DEVICE_ORIENTATION("prop48", "端末の向き"),
    /** 自動削除設定 */
    AUTO_DELETE("prop26", "自動削除設定"),
    /** 記事選択箇所 */
    MOVE_AREA("prop28", "記事選択箇所"),
    /** ページ名 */
    SCREEN_NAME("prop29", "ページ名"),
    /** 選択地域 */
    SELECT_AREA("prop21", "選択地域"),
    /** 書庫ID */
    CONTENTS_ID("prop37", "書庫ID"),
    /** 書庫タイトル */
    CONTENTS_TITLE("prop38", "書庫タイトル"),
    /** ページ名（面名） */
    PAGE_TITLE("prop51", "ページ名（面名）"),
    /** 書庫タイトルとページ名（面名） */
    PACKAGE_TITLE_AND_PAGE("prop52", "書庫タイトルとページ名（面名）"),
    /** 記事ID */
    ARTICLE_ID("prop40", "記事ID"),
    /** 記事タイトル */
    ARTICLE_TITLE("prop41", "記事タイトル"),
    /** 記事タイトルとページ名（面名） */
    ARTICLE_TITLE_AND_PAGE("prop43", "記事タイトルとページ名（面名）"),
    /** ウェブURL */
    WEB_URL("prop46", "ウェブURL"),
    /** テキスト記事遷移箇所 */
    ARTICLE_MOVE_AREA("prop47", "テキスト記事遷移箇所"),

    /** サイレントプッシュ通知結果 */
    PUSH_RESULT("prop71", "サイレントプッシュ通知結果"),
    /** サイレントプッシュ通知時間 */
    PUSH_TIME("prop72", "サイレントプッシュ通知時間"),
    /** ダイアログ選択 */
    DIALOG_SELECT("prop73", "ダイアログ選択"),

    //====================================================================================
    // カスタムパラメータ
    //====================================================================================
    /** 画像パス */
    MEDIA_PATH("param03", "画像パス"),
    /** 記事フルID */
    ARTICLE_FULL_ID("param04", "記事フルID"),
}
