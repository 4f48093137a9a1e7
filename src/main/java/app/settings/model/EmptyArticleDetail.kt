/*
 * Shared placeholder detail with blank IDs and title, and no media, bodies or related articles.
 */
package app.settings.model

import app.domain.ViewPermission

object EmptyArticleDetail {
    /**
     * Calling toItemList on it yields just the blank header.
     */
    val EMPTY = ArticleDetail(
        articleId = "",
        externalArticleId = "",
        main = ArticleDetailMain(
            title = "",
            dateTime = null,
            images = listOf(),
            movies = listOf(),
            memmei = null,
            isDatetimeVisible = true
        ),
        bodies = listOf(),
        relatedArticles = listOf(),
        scrap = ViewPermission.CannotByArticle
    )
}
