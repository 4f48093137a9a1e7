/*
 * Shows one text article's detail as a list and reacts to the user's actions on it. The
 * fragment-scoped ArticleDetailViewModel holds the loaded detail and the load and scrap results.
 * onViewCreated observes those streams, fills ArticleDetailAdapter, switches the loading and
 * failure views and opens dialogs, then requests the first load. Dialog answers come back through
 * the ResultListener callbacks, keyed by request code. Link, related-article and media clicks
 * leave the list through navigation helpers or an overlay, and a screen-view event is sent at most
 * once per resume, only once a detail is present.
 */
package app.articledetail

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AdobeProperty
import app.articledetail.ArticleDetailViewModel.UiEvent
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.databinding.ArticleListBaseBinding
import app.domain.OpenMethod
import app.imagemodal.ImageModalFragmentArgs
import app.navargs.ActionGlobalMessageDialogArgs
import app.navargs.ActionGlobalWebViewArgs
import app.navargs.HelpToVersionInfoDirections
import app.nav.handleMenuItem
import app.nav.navigate
import app.nav.navigateIfDestination
import app.nav.openUrl
import app.nav.showDialogOnce
import app.session.EventObserver
import app.session.Failure
import app.session.OneTimeValue
import app.session.showFailureDialog
import app.articledetail2.BodyClickCallback
import app.articledetail2.DetailMainListenerHolder
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import app.settings.model.ArticleDetail
import app.settings.model.ArticleDetailMediaBase as ArticleDetailMedia
import com.pelnetia.shimbun.model.ArticleDetailMediaImage
import app.settings.model.ArticleDetailMediaMovie
import app.settings.model.EmptyArticleDetail
import app.settings.model.ArticleItem as NewsArticle
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import com.pelnetia.shimbun.ui.dialog.ProgressDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * PageHost is met by refresh(), which scraps the displayed article, and by articleSource, which
 * exposes it.
 */
class ArticleDetailFragment : Fragment(), PageHost, MessageDialogFragment.ResultListener {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Assigned in onCreateView and read by every observer, which is why the observers are
     * registered only in onViewCreated.
     */
    private lateinit var binding: ArticleListBaseBinding
    /**
     * Kept so the scrap observer can dismiss the same progress dialog it opened.
     */
    private var progressDialog : DialogFragment? = null

    /** ViewModel */
    private val articleViewModelLazy: Lazy<TextToSpeechViewModel> = activityViewModel()
    private val contentViewModelLazy: Lazy<ArticleDetailViewModel> = viewModel()

    private val readingSettingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppStatus>() }
    private val analyticsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CompositeAnalytics>() }

    private val displaySettingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppEnvironment>() }

    /**
     * Throws if the fragment has no arguments bundle; a missing key yields an empty id, which is
     * still passed to loadTextArticleDetail.
     */
    val articleIdLazy = lazy {
        requireArguments().getString("bundle_article_id", "")
    }

    /**
     * May be null; trackScreenView turns a missing transition label into an empty string through
     * orEmpty.
     */
    private val transitionFromLazy = lazy {
        requireArguments().getParcelable<TransitionFrom>("bundle_from")
    }

    //
    // Fragment overrides
    //
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_article_detail,
            container,
            false
        )

        val displaySettings = displaySettingsLazy.value
        // Body clicks open the web view destination with no URL.
        val bodyClickCallback = BodyClickCallback {
            navigate(ActionGlobalWebViewArgs(null))
        }
        val listenerHolder = DetailMainListenerHolder(
            bodyClickCallback,
            this::onMediaClick
        )
        // Attached to the list here and fetched back by a safe cast in the detail observer.
        ArticleDetailAdapter(
            displaySettings,
            viewLifecycleOwner,
            articleViewModel,
            this::onArticleClick,
            listenerHolder
        ).also { binding.articleList.adapter = it }

        binding.failedView.refreshClickListener = View.OnClickListener { onReload() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so a text size changed while this screen was hidden takes
        // effect on return.
        articleViewModel.updateTextSize()
        // The load-state observer turns the loading view back on only for MaintenanceFailure.
        binding.loadingView.setLoading(false)
        // Resetting the flag makes each resume a new view; if no detail is loaded yet,
        // trackScreenView does nothing and the detail observer retries when the detail arrives.
        trackedScreen = false
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Livedata監視・UI更新
        articleViewModel.articleDetail.observe(
            viewLifecycleOwner,
            Observer { detail ->
                // Update load state
                binding.failedView.visibility = if (detail != null) {
                    // show detail only
                    View.GONE
                } else {
                    // show reload button only
                    View.VISIBLE
                }

                // 表示中ならActivityへ通知し、画面計測を行う
                if (detail != null && isResumed) {
                    // Posts a one-shot value on the activity-scoped TextToSpeechViewModel, only
                    // for a non-null detail that arrives while resumed.
                    articleViewModelLazy.value.articleShownEvent.value = OneTimeValue(Unit)

                    trackScreenView()
                }

                // Update article listview
                val adapter = binding.articleList.adapter as? ArticleDetailAdapter
                adapter?.let {
                    // A null detail becomes EmptyArticleDetail.EMPTY, so the adapter never holds
                    // null; the whole state is replaced, hence the full notifyDataSetChanged.
                    it.state = detail ?: EmptyArticleDetail.EMPTY
                    it.notifyDataSetChanged()
                }

                // 既読処理をコール
                if (isResumed) {
                    // Reads the LiveData's current value rather than the lambda parameter; when it
                    // or its articleId is null, nothing is marked read.
                    articleViewModel.articleDetail.value?.articleId?.let {
                        articleViewModel.readArticle(it)
                    }
                }
            }
        )

        // On this stream Failure.MaintenanceFailure stands for a scrap under way: it opens the
        // progress dialog, any other event closes it, and refresh() checks the same value to skip
        // a second scrap.
        articleViewModel.scrapState.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                if (event == Failure.MaintenanceFailure) {
                    // 処理中はプログレスダイアログを表示
                    progressDialog = ProgressDialogFragment().also {
                        showDialogOnce(
                            it,
                            this,
                            HelpToVersionInfoDirections.actoinGlobalProgressDialogFragment(),
                            0
                        )
                    }
                } else {
                    // プログレスダイアログを閉じる
                    progressDialog?.dismiss()
                    progressDialog = null
                }

                // Runs for every event, including the one that opened the progress dialog; whether
                // a dialog appears is decided inside showFailureDialog.
                event.showFailureDialog(this, readingSettingsLazy.value)
            }
        )

        articleViewModel.event.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is UiEvent.ShowAlert -> {
                        showDialogOnce(
                            MessageDialogFragment(),
                            this,
                            ActionGlobalMessageDialogArgs(getString(event.messageId)),
                            0
                        )
                    }
                    is UiEvent.ScrapCompleted -> {
                        // Request code 20001 ties this dialog to the memo branch of
                        // onPositiveButtonClicked; its negative button does nothing, since
                        // onNegativeButtonClicked is empty.
                        showDialogOnce(
                            MessageDialogFragment(),
                            this,
                            ActionGlobalMessageDialogArgs(getString(R.string.message_scrap_success))
                                .setPositiveMessage(getString(R.string.label_write_memo))
                                .setNegativeMessage(getString(R.string.label_close)),
                            // メモ記入の確認
                            20001
                        )
                    }
                }
            }
        )

        articleViewModel.loadState.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                val isM = event == Failure.MaintenanceFailure
                binding.loadingView.setLoading(isM)

                // ArticleNotFoundFailure gets its own confirmation under request code 10006; every
                // other event goes to the shared failure dialog.
                when (event) {
                    is Failure.ArticleNotFoundFailure -> {
                        // 記事詳細取得で404エラーが発生した場合の処理
                        showDialogOnce(
                            MessageDialogFragment(),
                            this,
                            ActionGlobalMessageDialogArgs(null)
                                .setTitle(event.getTitle(requireContext()))
                                .setPositiveMessage(getString(R.string.label_article_detail_open_web_article))
                                .setNegativeMessage(getString(R.string.label_cancel)),
                            // Web記事を開くかの確認
                            10006
                        )
                    }
                    else -> {
                        event.showFailureDialog(this, readingSettingsLazy.value)
                    }
                }
            }
        )

        // 記事詳細を読み込む
        articleViewModel.loadTextArticleDetail(articleIdLazy.value)
    }

    private fun onReload() {
        // 記事詳細を再読み込み
        articleViewModel.loadTextArticleDetail(articleIdLazy.value)
    }

    /**
     * Returns without scrapping when no detail is loaded or when scrapState's last event is
     * MaintenanceFailure.
     */
    override fun refresh() {
        // 記事をスクラップする(処理中は何もしない)
        articleViewModel.also { vm ->
            val detail = vm.articleDetail.value ?: return
            if (vm.scrapState.value?.value == Failure.MaintenanceFailure) {
                return
            }
            vm.scrap(detail)
        }
    }

    //
    // MessageDialogFragment.ResultListener overrides
    //
    override fun onPositiveButtonClicked(requestCode: Int) {
        // Request codes go to handleMenuItem first; when it returns true, the dialog codes below
        // are not checked.
        if (handleMenuItem(requestCode, this)) {
            return
        }
        when (requestCode) {
            10006 -> {
                when (articleViewModel.loadState.value?.value) {
                    is Failure.ArticleNotFoundFailure -> Unit
                    else -> Unit
                }
            }
            // The id comes from articleSource, so with no detail loaded it is
            // EmptyArticleDetail.EMPTY's id.
            20001 -> {
                val url = "https://digital.news.example/member_scrapbook/detail.html?mode=memo&aid=" +
                    articleSource.articleId
                navigate(ActionGlobalWebViewArgs(url))
            }
        }
    }

    override fun onNegativeButtonClicked(requestCode: Int) = Unit
    override fun onDismissed(requestCode: Int) = Unit
    override fun onCancelled(requestCode: Int) = Unit

    /**
     * Reloads from the same argument id, and the detail observer then refreshes the adapter with
     * the result.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 記事詳細を読み込み直す
        val articleId = articleIdLazy.value
        articleViewModel.loadTextArticleDetail(articleId)
    }

    /**
     * Never null: falls back to EmptyArticleDetail.EMPTY until a detail is loaded.
     */
    override val articleSource: ArticleDetail
        get() = articleViewModel.articleDetail.value ?: EmptyArticleDetail.EMPTY

    /**
     * Returns the fragment-scoped ArticleDetailViewModel; the similarly named articleViewModelLazy
     * holds the activity-scoped TextToSpeechViewModel instead.
     */
    val articleViewModel: ArticleDetailViewModel
        get() = contentViewModelLazy.value

    /** Screen計測済みフラグ */
    private var trackedScreen: Boolean = false

    /**
     * Sends one TEXT_ARTICLE_DETAIL event per resume. Example: the fragment resumes before the
     * load, so the call from onResume finds no detail and leaves the flag false. When the detail
     * arrives, the observer calls again, the event is sent and the flag is set, so later emissions
     * in the same resume send nothing.
     */
    fun trackScreenView() {
        // NOTE:
        // onResume()でフラグをリセットし、表示ごとに一度だけ計測する
        if (trackedScreen) {
            return
        }

        articleViewModel.articleDetail.value?.let {
            analyticsLazy.value.trackScreen(
                Screen.TEXT_ARTICLE_DETAIL,
                mapOf(
                    AdobeProperty.ARTICLE_FULL_ID to it.articleId,
                    AdobeProperty.ARTICLE_ID to it.externalArticleId,
                    AdobeProperty.ARTICLE_TITLE to it.main.title,
                    AdobeProperty.ARTICLE_MOVE_AREA to Screen.transitionLabel(transitionFromLazy.value).orEmpty()
                )
            )
            // Set only after a send, so a call made without a detail can be retried.
            trackedScreen = true
        }
    }

    //
    // Events
    //
    private fun onArticleClick(clicked: NewsArticle) {
        // Only ArticleItemArticle items are handled; other kinds are ignored.
        when (clicked) {
            is NewsArticle.ArticleItemArticle -> {
                val url = clicked.url
                when (clicked.openMethod) {
                    // With a null URL, neither BROWSER nor WEBVIEW does anything.
                    OpenMethod.BROWSER -> {
                        url?.let {
                            openUrl(this, it)
                        }
                    }
                    OpenMethod.WEBVIEW -> {
                        url?.let {
                            val from = TransitionFrom(TransitionFrom.TransitionSource.RELATED)
                            val action = ActionGlobalWebViewArgs(it).setFrom(from)
                            navigate(action)
                        }
                    }
                    else -> {
                        // Any other open method shows the related article by id in the detail
                        // pager, marked RELATED, through navigateIfDestination with the pager's
                        // destination id.
                        val from = TransitionFrom(TransitionFrom.TransitionSource.RELATED)
                        val aid = clicked.articleId
                        val article = ActionArticleDetailPagerFragmentSelf(aid).setFrom(from)
                        navigateIfDestination(article, R.id.articleDetailPagerFragment)
                    }
                }
            }
            else -> Unit
        }
    }

    private fun onMediaClick(clicked: ArticleDetailMedia) {
        when (clicked) {
            is ArticleDetailMediaImage -> {
                // Nothing is shown until a detail is loaded; otherwise a NavHostFragment for the
                // image-modal graph is added to the activity's overlay_container, with the clicked
                // image and the main section's images as arguments.
                val articleDetail = articleViewModel.articleDetail.value ?: return

                /**
                 * show full size image modal using stored images
                 */
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.overlay_container,
                        NavHostFragment.create(
                            R.navigation.nav_graph_image_modal,
                            ImageModalFragmentArgs.Builder(
                                clicked,
                                articleDetail.main.images.toTypedArray()
                            ).build().toBundle()
                        ),
                        null
                    )
                    .commit()
            }
            is ArticleDetailMediaMovie -> {
                // 動画の場合Webviewで閲覧
                val action = ActionGlobalWebViewArgs(clicked.url)
                // Movies skip the modal and open their URL in the web view.
                navigate(action)
            }
            else -> Unit
        }
    }
}
