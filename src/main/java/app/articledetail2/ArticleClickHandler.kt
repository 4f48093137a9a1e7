/*
 * Hands the bound article to the callback on each tap.
 */
package app.articledetail2

import android.view.View

import app.settings.model.ArticleItem

class ArticleClickHandler(
    val articleClickListener: (ArticleItem) -> Unit,
    val article: ArticleItem.ArticleItemArticle,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Both branches make the same call, so type does not change what a tap does.
        when (type) {
            0 -> {
                articleClickListener(article)
            }
            else -> {
                articleClickListener(article)
            }
        }
    }
}
