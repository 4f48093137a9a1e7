/*
 * A movie entry with an optional URL and caption.
 */
package app.settings.model

data class ArticleDetailMediaMovie(
    val url: String? = null, //動画URL
    val caption: String? = null //キャプション
) : ArticleDetailMediaBase()
