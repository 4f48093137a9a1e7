package app.download

import java.util.Date
import model.RelationInfo

/** One article of a downloaded edition's viewer XML, as the text article page shows it (memmei = page name). */
class TextArticleDetail(
    val articleId: String,
    val title: String,
    val dateTime: Date?,
    val images: List<Image>,
    val memmei: String?,
    val body: String,
    val relatedArticles: List<RelationInfo>,
    val isScrappable: Boolean,
    /** The viewer's page number of the page holding the article (-1 when unknown). */
    val pageNumber: Int = -1,
) {
    /** The viewer and analytics name the article by this id; the viewer XML has one id only. */
    val externalArticleId: String get() = articleId

    /** The viewer XML names no credit. */
    val credit: String? = null

    class Image(val url: String, val caption: String)
}
