/*
 * Declares rendering of one related-article item, given a click callback, device environment and
 * login state.
 */
package app.articledetail

import app.data.local.AppEnvironment
import app.settings.model.ArticleItem

interface ArticleRelationRenderer {
    fun renderRelation(article: ArticleItem.ArticleItemArticle, articleClickListener: (ArticleItem) -> Unit, deviceStatus: AppEnvironment, isLoggedIn: Boolean)
}
