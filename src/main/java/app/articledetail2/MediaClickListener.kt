/*
 * On tap, casts the stored listener and media by type, as articles for 0 and 1 and as
 * ArticleDetailMediaMovie otherwise, then invokes the listener.
 */
package app.articledetail2

import android.view.View

import app.settings.model.ArticleItem
import app.settings.model.ArticleDetailMediaMovie

class MediaClickListener(
    val type: Int,
    private val media: Any,
    private val listener: Function1<*, Unit>
) :
    View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (type) {
            // Only the cast of media is checked at runtime; the listener's parameter type is
            // erased.
            0 -> (listener as (ArticleItem) -> Unit).invoke(media as ArticleItem.ArticleItemArticle)
            1 -> (listener as (ArticleItem) -> Unit).invoke(media as ArticleItem.ArticleItemArticle)
            else -> {
                (listener as (ArticleDetailMediaMovie) -> Unit).invoke(media as ArticleDetailMediaMovie)
            }
        }
    }
}
