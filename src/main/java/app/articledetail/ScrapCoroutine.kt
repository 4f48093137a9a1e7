/*
 * Scraps an article inside the view model's scope. If the article's permission forbids scrapping,
 * a one-time alert is emitted instead. Otherwise scrapState moves to an in-progress value, the
 * repository call runs on IO, and either completion or a mapped failure is published.
 */
package app.articledetail

import app.domain.ViewPermission
import app.session.Failure
import app.session.OneTimeValue
import app.settings.model.ArticleDetail
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ArticleDetailViewModel.scrap(article: ArticleDetail) {
    launch {
        val event: ArticleDetailViewModel.UiEvent? = when (article.scrap) {
            ViewPermission.CannotByArticle ->
                ArticleDetailViewModel.UiEvent.ShowAlert(R.string.message_error_scrap_failed_by_article)
            ViewPermission.CannotByMode ->
                ArticleDetailViewModel.UiEvent.ShowAlert(R.string.message_error_scrap_failed_by_mode)
            else ->
                null
        }
        // Blocked articles stop here, so the repository is never called for them; Can and every
        // other permission yield null and continue.
        if (event != null) {
            _event.value = OneTimeValue(event)
            return@launch
        }

        _scrapState.value = OneTimeValue(Failure.MaintenanceFailure)
        // A thrown exception is caught and becomes a scrapState failure built with byUser = true
        // and the generic scrap error message.
        runCatching {
            withContext(Dispatchers.IO) {
                scrapRepository.scrap(article.articleId)
            }
        }.onSuccess {
            _scrapState.value = OneTimeValue(Failure.AutoLoginFailure)
            // Completion is sent both as a scrap state and as a UI event, so a screen can react
            // through either stream.
            _event.value = OneTimeValue(ArticleDetailViewModel.UiEvent.ScrapCompleted)
        }.onFailure { throwable ->
            _scrapState.value = OneTimeValue(
                Failure.FailureFactory.fromThrowable(
                    throwable,
                    byUser = true,
                    errorMessageId = R.string.message_error_scrap_failed
                )
            )
        }
    }
}
