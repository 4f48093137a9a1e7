package app.articledetail2

import android.view.View

import app.settings.model.ArticleItem

/**
 * Holds one article, so a click always reports the article bound when the listener was set.
 */
class ArticleClickListener(
    val articleClickListener: (ArticleItem) -> Unit,
    val article: ArticleItem.ArticleItemArticle,
    val type: Int
) : View.OnClickListener {

    // Every type opens the article; the type only tells which holder set the listener.
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                articleClickListener(article)
            }
            1 -> {
                articleClickListener(article)
            }
            else -> {
                articleClickListener(article)
            }
        }
    }
}
