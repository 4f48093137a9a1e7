/*
 * Exposes an article detail source and a refresh call to implementers.
 */
package app.articledetail

import app.settings.model.ArticleDetail

interface PageHost {
    val articleSource: ArticleDetail

    fun refresh()
}
