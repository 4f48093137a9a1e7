/*
 * Callbacks for a share tap or a tap on an article.
 */
package app.textarticle

import app.download.TextArticleDetail as TextArticle

interface ArticleClickListener {

    fun onShareClick(article: TextArticle)

    fun onArticleClick(article: TextArticle)
}
