/*
 * Holds an article's detail and flattens it into one ordered list: main header, body blocks, then
 * related articles.
 */
package app.settings.model

import app.domain.ViewPermission

data class ArticleDetail(
    val articleId: String,
    val externalArticleId: String,
    val main: ArticleDetailMain,
    val bodies: List<ArticleBody>,
    val relatedArticles: List<ArticleItem.ArticleItemArticle>,
    // 表示権
    val scrap: ViewPermission,
) {
    fun toItemList(): ArrayList<Any> {
        return arrayListOf<Any>(
            main,
            *bodies.toTypedArray()
        ).also { list ->
            if (relatedArticles.isNotEmpty()) {
                // Added only when related articles exist, so an article with none gets no trailing
                // divider.
                list.add(RelatedArticlesDivider)
            }
            list.addAll(relatedArticles)
        }
    }
}
