/*
 * Singleton row placed between the body blocks and the related articles.
 */
package app.settings.model

object RelatedArticlesDivider : ArticleElement
