/*
 * Loads a text article's detail and the stored text size, converting the repository's article into
 * the ArticleDetail display model that the UI observes through LiveData. Work runs in coroutines
 * in the model's own scope. Blocking repository calls switch to Dispatchers.IO and post their
 * results back. Load and scrap progress are exposed as OneTimeValue-wrapped Failure states, and
 * alerts or completion as UiEvent values. Extension functions in this package reuse the internal
 * repositories and mutable fields to mark articles read, scrap them and refresh the text size.
 */
package app.articledetail

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.data.local.AppEnvironment
import app.domain.ArticleLayout
import app.domain.OpenMethod
import app.domain.TextSize
import app.domain.ViewPermission
import app.repository.AccountStore
import app.repository.LocalDataStoreHolder
import app.repository.ScrapRepository
import app.repository.TextArticleRepository
import app.session.CoroutineScopeHolder
import app.session.Failure
import app.session.OneTimeValue
import app.settings.model.ArticleBody
import app.settings.model.ArticleDetail
import app.settings.model.ArticleDetailMain
import app.settings.model.ArticleItem
import app.settings.model.ArticleItemStyle
import com.pelnetia.shimbun.model.ArticleDetailMediaImage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleDetailViewModel(
    internal val articleDetailRepository: AccountStore,
    private val textArticleRepository: TextArticleRepository,
    internal val scrapRepository: ScrapRepository,
    settingsRepository: LocalDataStoreHolder,
    deviceStatus: AppEnvironment
) : ViewModel(),
    CoroutineScope {

    /**
     * Every launch in this class and its extension functions uses this scope's context, so
     * cancelling it in onCleared stops pending loads and scraps.
     */
    private val coroutineScope: CoroutineScope = CoroutineScopeHolder()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    internal val _article: MutableLiveData<TextSize> = MutableLiveData()
    /**
     * Observers see a new text size only when it differs from the last one, so reloading an
     * unchanged setting causes no redraw.
     */
    val article: LiveData<TextSize> = _article.distinctUntilChanged()

    private val _articleDetail: MutableLiveData<ArticleDetail> = MutableLiveData()
    val articleDetail = _articleDetail

    private val _loadState: MutableLiveData<OneTimeValue<Failure>> = MutableLiveData()
    val loadState = _loadState

    internal val _scrapState: MutableLiveData<OneTimeValue<Failure>> = MutableLiveData()
    val scrapState = _scrapState

    internal val _event: MutableLiveData<OneTimeValue<UiEvent>> = MutableLiveData()
    val event = _event

    val isConnected: LiveData<Boolean> = MutableLiveData (deviceStatus.isTablet)

    public override fun onCleared() {
        coroutineContext.cancel()
    }

    fun loadTextArticleDetail(articleId: String) {
        val failureStartup = Failure.MaintenanceFailure
        // Set synchronously before launching, so observers get this initial load state before any
        // posted result; setValue requires the main thread.
        _loadState.value = OneTimeValue(failureStartup)
        launch {
            withContext(Dispatchers.IO) {
                // The text size is posted before the article fetch, so it reaches the UI even when
                // the article lookup returns null.
                val articleDetailState = articleDetailRepository.dataStore.get()
                _article.postValue(articleDetailState.textSize)
                val articleDetail = textArticleRepository.imageDataStore.getTextArticleDetail(articleId)
                // A null detail posts nothing to articleDetail, but the final load state below is
                // still posted.
                articleDetail?.let {
                    val media = ArticleDetailMain(
                        title = it.title,
                        credit = it.credit,
                        dateTime = it.dateTime,
                        images = it.images.map { image -> ArticleDetailMediaImage(image.url, image.url, image.caption) },
                        movies = listOf(),
                        memmei = it.memmei,
                        isDatetimeVisible = false
                    )

                    // 本文
                    val body = listOf(ArticleBody.ArticleBodyText(text = it.body))
                    // 関連記事
                    val articleRelated =
                        it.relatedArticles.map { article ->
                            ArticleItem.ArticleItemArticle(
                                layout = ArticleLayout.ARTICLE_RELATION_TEXT_ARTICLE,
                                url = article.url,
                                title = article.title,
                                openMethod = OpenMethod.WEBVIEW,
                            )
                        }
                    // A GRAY_BLOCK item is always selected, and a BLACK_LINE item only when the
                    // next item is also BLACK_LINE. For styles [BLACK_LINE, BLACK_LINE,
                    // GRAY_BLOCK] the result is [true, false, true], because the last item of a
                    // BLACK_LINE run has no matching successor.
                    articleRelated.forEachIndexed { index, articleItem ->
                        when (articleItem.itemStyle) {
                            ArticleItemStyle.GRAY_BLOCK -> {
                                articleItem.selected = true
                            }
                            ArticleItemStyle.BLACK_LINE -> {
                                articleRelated[index].selected =
                                    articleRelated.getOrNull(index + 1)?.itemStyle == ArticleItemStyle.BLACK_LINE
                            }
                            else -> {
                                // 何もしない
                            }
                        }
                    }

                    // Only scrappable articles get Can; others get CannotByArticle, which scrap()
                    // turns into an alert instead of calling the repository.
                    var viewPermission: ViewPermission = ViewPermission.CannotByArticle
                    if (articleDetail.isScrappable)
                        viewPermission = ViewPermission.Can

                    _articleDetail.postValue(
                        ArticleDetail(
                            articleId = articleDetail.articleId,
                            externalArticleId = articleDetail.articleId,
                            main = media,
                            bodies = body,
                            relatedArticles = articleRelated,
                            scrap = viewPermission,
                        )
                    )
                }

                // Posted after the article handling whether or not a detail was found, so a
                // completed fetch ends on this value.
                val failure: Failure = Failure.AutoLoginFailure

                _loadState.postValue(OneTimeValue(failure))
            }
        }
    }

    /**
     * One-shot UI events delivered through event: ScrapCompleted after a successful scrap, and
     * ShowAlert carrying a string resource id for the message.
     */
    sealed class UiEvent {
        object ScrapCompleted : UiEvent()

        data class ShowAlert(
            @StringRes
            val messageId: Int,
        ) : UiEvent()
    }
}
