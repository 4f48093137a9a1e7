/*
 * Publishes share data for the highlighted topic. It logs the share event before the lookup, so
 * the event is sent even when no detail exists. It then looks up the article detail by topic ID,
 * builds the page address from its article ID, and posts that address with the title.
 */
package com.pelnetia.shimbun.ui.viewer

import app.analytics.AnalyticsEvent
import app.session.OneTimeValue

/**
 * 共有（個別共有ボタン押下時）
 */
internal suspend fun toolboxShareAction(viewModel: ViewerViewModel) {
    // HighLight情報が無い場合は何もしない
    val topicId = viewModel.highlightSource.value?.topicId ?: return
    // Analytics（ログ送信）
    viewModel.logEvent(AnalyticsEvent.VIEWER_HIGHLIGHT_SHARE, topicId)

    // 記事ページのURLと記事名を取得
    val mediaInfo = viewModel.textArticleRepository.imageDataStore.getTextArticleDetail(topicId) ?: return
    val shareUrl = "https://www.newspaper.example/articles/" + mediaInfo.articleId + ".html"
    val title = mediaInfo.title
    // 共有用のURLと記事名を通知
    viewModel.openPageSource.postValue(OneTimeValue(Pair(shareUrl, title)))
}
