/*
 * Tracks an article event with its id, its title and a combined page-and-title value; a null page
 * number gives an empty prefix before the separator.
 */
package app.articledetail

import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import com.pelnetia.shimbun.analytics.CompositeAnalytics

fun CompositeAnalytics.logArticleEvent(event: AnalyticsEvent, articleId: String, articleTitle: String, pageNumber: String?) {
    trackEvent(event, mapOf(
        AdobeProperty.ARTICLE_ID to articleId,
        AdobeProperty.ARTICLE_TITLE to articleTitle,
        AdobeProperty.ARTICLE_TITLE_AND_PAGE to "${pageNumber.orEmpty()}／$articleTitle",
    ))
}
