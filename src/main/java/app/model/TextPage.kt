package app.model

import app.download.TextArticleDetail

/** One page of a downloaded edition in the text article list: its page name and its articles. */
class TextPage(val label: String, val articles: List<TextArticleDetail>) {
    /** The page number of its articles, the one the viewer passes to open the list on its page. */
    val id: Int get() = articles.firstOrNull()?.pageNumber ?: -1
}
