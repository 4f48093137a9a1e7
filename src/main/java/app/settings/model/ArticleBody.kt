/*
 * Models the body blocks of an article detail as a closed set of cases: plain text, an optional
 * nutgraf, and a link with optional divider flags.
 */
package app.settings.model

sealed class ArticleBody  :ArticleElement{
    // text
    data class ArticleBodyText(
        val text: String
    ) : ArticleBody()

    // nutgraf
    data class ArticleBodyNutgraf(
        val nutgraf: String? = null
    ) : ArticleBody()

    // link
    data class ArticleBodyLink(
        val title: String? = null,
        val url: String? = null,
        val topDivider: Boolean = false,
        val bottomDivider: Boolean = false
    ) : ArticleBody()

}
