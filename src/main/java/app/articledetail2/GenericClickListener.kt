/*
 * Dispatches a tap to a callback shape chosen by type, holding data and item as Any and casting
 * them when the tap happens.
 */
package app.articledetail2

import android.view.View

import app.download.TextArticleDetail as ArticleDetailDto
import app.settings.model.ArticleItem
import app.textarticle.ArticleClickListener

class GenericClickListener(private val data: Any, val type: Int, val item: Any) :
    View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (type) {
            // Types 0 and 1 need an ArticleItemArticle item, or the cast throws
            // ClassCastException.
            0 -> (data as ((ArticleItem) -> Unit))(item as ArticleItem.ArticleItemArticle)
            1 -> (data as ((ArticleItem) -> Unit))(item as ArticleItem.ArticleItemArticle)
            else -> (data as ArticleClickListener).onArticleClick(item as ArticleDetailDto)
        }
    }
}
