/*
 * Saves one article as a scrap. It looks up the article detail by UUID and returns silently when
 * there is none. Articles that cannot be scrapped get an alert event. Otherwise it calls the scrap
 * repository, recording the article in the view model on success and reporting the outcome through
 * the error and alert sources.
 */
package com.pelnetia.shimbun.ui.viewer

import com.pelnetia.shimbun.android.R
import app.session.Failure
import app.session.OneTimeValue

/**
 * クリポ保存（個別保存ボタン押下時）
 */
internal suspend fun toolboxScrapAction(viewModel: ViewerViewModel, articleUuid: String) {
    //記事データを取得
    val mediaInfo = viewModel.textArticleRepository.imageDataStore.getTextArticleDetail(articleUuid) ?: return
    //クリポ保存不可な記事
    if (!mediaInfo.isScrappable) {
        viewModel.alertSource.postValue(OneTimeValue(ViewerViewModel.AlertEvent.ShowAlert()))
        return
    }
    // クリポ保存中
    viewModel.errorSource.postValue(OneTimeValue(Failure.MaintenanceFailure))
    // クリポ保存api
    runCatching {
        // runCatching sends any exception from this call to the failure branch. There it becomes a
        // user-triggered failure that carries the scrap-failed message.
        viewModel.scrapRepository.scrap(mediaInfo.articleId)
    }.onSuccess {
        // クリポ保存完了
        viewModel.scrapedArticle = mediaInfo
        viewModel.errorSource.postValue(OneTimeValue(Failure.AutoLoginFailure))
        viewModel.alertSource.postValue(OneTimeValue(ViewerViewModel.AlertEvent.Dismiss))
    }.onFailure {
        // API失敗時
        viewModel.errorSource.postValue(
            OneTimeValue(
                Failure.FailureFactory.fromThrowable(
                    it,
                    byUser = true,
                    errorMessageId = R.string.message_error_scrap_failed
                )
            )
        )
    }
}
