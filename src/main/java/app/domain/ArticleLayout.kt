/*
 * Names the article layouts, each paired with an optional layout string.
 */
package app.domain

enum class ArticleLayout(val layout: String? = null) {
    ARTICLE_A_LARGE_THUMB("large_thumb"),
    ARTICLE_B_LARGE_TEXT("large_text"),
    ARTICLE_C_MEDIUM("medium"),
    ARTICLE_D_SMALL_THUMB("small_thumb"),
    ARTICLE_E_SMALL_TEXT("small_text"),
    ARTICLE_F_LEAD_THUMB("lead_thumb"),
    ARTICLE_G_LEAD_TEXT("lead_text"),
    ARTICLE_H_SPECIAL("special"),
    ARTICLE_I_TENSEIJINGO("tenseijingo"),
    ARTICLE_J_WEBVIEW("webview"),
    /**
     * ARTICLE_RELATION_TEXT_ARTICLE takes the default, so its layout is null, and code reading
     * layout must handle that.
     */
    ARTICLE_RELATION_TEXT_ARTICLE;

    companion object {
    }
}
