/*
 * Embeds a page-image viewer delegate fragment and connects its callbacks, the toolbox buttons,
 * the audio player controls and many dialogs to an activity-scoped ViewerViewModel. onCreateView
 * inflates the layout and attaches click and back-press handlers. onViewCreated observes the view
 * model's LiveData, builds the delegate when the first settings value arrives, then checks free
 * cache space and network type to choose which startup event to emit. Most observers consume
 * one-time events through take(), so each event acts once even after the view is recreated. Dialog
 * results come back by request code and are passed on to the view model, and the nullable
 * viewerDelegate is the shared handle that back-press, close and page lookups all go through.
 */
package com.pelnetia.shimbun.ui.viewer

import app.callback.MenuStateCallback
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.TalbetixPackage
import com.pelnetia.shimbun.ui.dialog.CommonMessageWithImageDialogFragment
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import com.pelnetia.shimbun.ui.dialog.ProgressDialogFragment
import com.pelnetia.shimbun.ui.dialog.ShareBottomSheetDialogFragment
import com.pelnetia.shimbun.ui.textarticle.TextArticleActivity
import app.databinding.ContentBindingBase
import config.AppConfig as DeviceInfo
import app.navargs.ActionGlobalMessageDialogArgs
import app.navargs.ActionGlobalShareBottomSheetArgs
import dxviewer.OnCloseListener
import dxviewer.OnPageListener
import dxviewer.OnPlayListener
import dxviewer.OnReadyListener
import dxviewer.OnRestoreListener
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import app.article.sync.CacheTrimTask as CacheConfig
import dxviewerlistener.ListBtnListener
import dxviewerstate.DxViewerState
import app.download2.RunOnClickListener
import app.download2.DismissClickListener
import common.RichMediaSetting as ScaleRatio
import app.download2.ShowDialogRunnable
import app.download2.Preferences as ViewerPreferences
import app.session.OneTimeValue as Event
import app.session.showFailureDialog
import app.session.Failure as LoadState
import app.nav.getSimpleClassName
import app.nav.handleMenuItem
import app.nav.setOnClickAction as onSingleClick
import app.nav.showDialogOnce as show
import java.io.Serializable
import jp.belralin.dxviewer.views.ViewerView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.data.local.AppStatus
import timber.log.Timber
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.articledetail.ActionClickListener
import app.viewer.NoticeFunctionCallback
import app.viewer.NoticePageCallback
import viewercomponents.ViewerActivityArgs
import app.viewer.ViewerCoachMarkDialogFragment
import app.args.WifiAlertDialogFragment

/**
 * Implements both dialog result interfaces, so any MessageDialogFragment or
 * WifiAlertDialogFragment shown with this fragment as target reports back through the request-code
 * methods below.
 */
class ViewerFragment :
    Fragment(),
    MessageDialogFragment.ResultListener,
    WifiAlertDialogFragment.WifiAlertListener {
    private lateinit var binding: ContentBindingBase

    /**
     * Stays null until the settings observer in onViewCreated creates it, so every use goes
     * through a safe call and does nothing before then.
     */
    var viewerDelegate: ViewerDelegateFragment? = null

    /**
     * Holds the progress dialog shown for a MaintenanceFailure state, so a later non-maintenance
     * failure state can dismiss it.
     */
    private var loadingDialog: DialogFragment? = null

    /**
     * A separate NoticeFunctionCallback instance is bound to this fragment for actions, and
     * another one is bound for scrolling; both are handed to the delegate when it is built.
     */
    private val onActionListener = NoticeFunctionCallback(this)

    /**
     * The viewer's close request is forwarded to the delegate; it is a no-op while no delegate
     * exists.
     */
    private val onCloseListener: OnCloseListener = { viewerDelegate?.close() }

    /**
     * Page changes go to the view model; the fifth callback argument is ignored.
     */
    private val onPageListener: OnPageListener =
        { page, localId, chapterStart, transitionEnabled, _ ->
            viewModel.updatePage(page, localId, chapterStart, transitionEnabled)
        }

    private val onZoomListener = NoticePageCallback(this)

    private val onScrollListener = NoticeFunctionCallback(this)

    /**
     * When the viewer enables its list button, highlightVisibleSource is set to true so observers
     * of the view model can react.
     */
    private val onStateListener = object : ListBtnListener {
        override fun enableListBtn() {
            Timber.i("enableListBtn")
            val viewerViewModel = viewModel
            Timber.i("enableListBtn")
            viewerViewModel.highlightVisibleSource.value = true
        }
    }

    /**
     * A long tap on an article is forwarded to the view model; the focus flag is not used.
     */
    private val onPlayListener: OnPlayListener = { hasFocus, article ->
        viewModel.onLongTapArticle(article)
    }

    private val onTouchListener = NoticePageCallback(this)

    /**
     * The ready and restore callbacks take no action here.
     */
    private val onReadyListener = OnReadyListener { }

    private val onRestoreListener = OnRestoreListener { }

    /**
     * Read from the navigation arguments; newInstance writes the same keys when the fragment is
     * created directly.
     */
    val args: ViewerActivityArgs by navArgs()

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with anything
     * else in that activity that asks for it.
     */
    val viewModel: ViewerViewModel by activityViewModel()

    /**
     * Its isInitialized flag gates the stop in onStop, and it is passed to every failure dialog.
     */
    private val settings: AppStatus by inject()

    private val analytics: CompositeAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_viewer, container, false, null)

        binding.articleTitle.setOnClickListener {

        }

        // Starts reading aloud the current article unless something is already loading
        binding.voiceContainer.onSingleClick {
            val viewerViewModel = viewModel
            // Text-to-speech starts only when highlightSource has a value with a non-null topicId
            // and the latest errorData event does not hold MaintenanceFailure; any other state,
            // including no error yet, lets it through.
            val toolboxInfo = viewerViewModel.highlightSource.value
            if (toolboxInfo != null) {
                val articleId = toolboxInfo.topicId
                if (articleId != null) {
                    val loadState = viewerViewModel.errorData.value
                    if (loadState?.value != LoadState.MaintenanceFailure) {
                        viewerViewModel.onClickToolboxTextToSpeech(requireContext().filesDir.path)
                    }
                }
            }
        }

        binding.scrapContainer.setOnClickListener {
            viewModel.onClickScrap()
        }

        binding.shareContainer.setOnClickListener {
            viewModel.onClickToolbox()
        }

        binding.articleContainer.setOnClickListener(ActionClickListener(7, this))

        // The buttons are swapped at once, but the player is paused only if it is playing, so a
        // tap while stopped just changes which button shows.
        binding.pauseButton.onSingleClick {
            binding.pauseButton.visibility = View.GONE
            binding.playButton.visibility = View.VISIBLE
            val mediaPlaybackService = viewModel.mediaPlaybackService
            if (mediaPlaybackService.player.isPlaying()) {
                mediaPlaybackService.player.pause()
            }
        }
        binding.playButton.onSingleClick {
            binding.pauseButton.visibility = View.VISIBLE
            binding.playButton.visibility = View.GONE
            val mediaPlaybackService = viewModel.mediaPlaybackService
            // The flag is set before stop() and requestFocus, so it is already in place during
            // both calls on the service.
            mediaPlaybackService.suppressFocusChange = true
            mediaPlaybackService.player.stop()
            mediaPlaybackService.requestFocus(mediaPlaybackService.audioManager)
        }

        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed; while it is enabled, every system back press lands here instead of the
        // default handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewerDelegate?.viewerView?.let {
                // The deleting state is read under the viewer's stateLock so it agrees with code
                // that changes state under the same lock; a press during deletion is dropped.
                synchronized(it.stateLock) {
                    if (it.state == ViewerView.ViewState.STATE_DELETING) {
                        // do nothing
                        return@addCallback
                    }
                }
                // Presses during an animation are ignored; otherwise there are three cases in
                // order: a locked page, a zoomed-in page, then leaving the viewer.
                if (!it.isAnimating) {
                    // A locked current page is detached and the viewer returns to its default
                    // zoom, with the article cleared and the right page made inactive.
                    if (it.currentPage != null && it.currentPage!!.isLocked) {
                        val page = it.currentPage
                        page!!.detach()
                        // isFirstTime is cleared before navigate, so this extra navigation happens
                        // only on the first such back press.
                        if (it.isFirstTime) {
                            it.isFirstTime = false
                            it.dxViewer.navigate(
                                it.dxViewer.pageId,
                                it.currentPageID,
                                it.articleId,
                                false
                            )
                        }
                        it.articleId = null
                        it.setActiveRightPage(false)
                        it.zoomController.onBackPressed(it.defaultZoomLevel)
                    } else if (it.zoomController != null && it.zoomController.scale > 1.0) {
                        it.zoomController.onBackPressed(it.defaultZoomLevel)
                    } else {
                        // Otherwise the user is asked to confirm leaving. The positive button runs
                        // the viewer callback through RunOnClickListener, the negative button only
                        // dismisses, and the dialog cannot be cancelled, so one of the two must be
                        // chosen.
                        val activity = it.activity
                        val message = activity.resources.getString(R.string.yappa_goback_service_list)
                        val listener = it.viewerCallback
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle("")
                        builder.setMessage(message)
                        builder.setPositiveButton(
                            R.string.yappa_ok, RunOnClickListener(listener)
                        )
                        builder.setNegativeButton(R.string.yappa_cancel, DismissClickListener())
                        builder.setCancelable(false)
                        // The dialog is posted to the UI thread only while the activity is not
                        // finishing.
                        if (!activity.isFinishing) {
                            activity.runOnUiThread(ShowDialogRunnable(builder))
                        }
                    }
                }
            }
        }

        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes are forwarded so the delegate can relayout; the view is not
        // recreated here.
        viewerDelegate?.onConfigurationChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The delegate writes its own state; a non-null saved state later makes onViewCreated skip
        // building a new delegate.
        viewerDelegate?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is activity-scoped, so stop() runs here while the view model itself stays
        // alive.
        viewModel.stop()
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen is tracked as Screen.UNKNOWN with no properties.
        analytics.trackScreen(Screen.UNKNOWN, emptyMap())
    }

    override fun onResume() {
        super.onResume()
        val viewerViewModel = viewModel
        val talbetixPackage = args.talbetixPackage
        val pageName = viewerViewModel.pageName
        // A page view is logged only after pageName has been set to a non-empty value, so the
        // first resume before any page loads logs nothing.
        if (!pageName.isNullOrEmpty()) {
            Timber.d("面名制御【面名】取得２：${viewerViewModel.pageName}")
            viewerViewModel.logPageView(talbetixPackage, viewerViewModel.pageName!!)
        }
    }

    override fun onStart() {
        super.onStart()
        val viewerViewModel = viewModel
        // On each start, the view model is stopped unless audio is still playing, so playback that
        // continues in the background is left alone.
        if (viewerViewModel.mediaPlaybackService.player.isPlaying().not()) {
            viewerViewModel.stop()
        }
    }

    override fun onStop() {
        super.onStop()
        // On stop, the view model is stopped only once settings report initialized.
        if (settings.isInitialized) viewModel.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            // The delegate is built only when there is no saved state and no delegate yet, so
            // later settings emissions and restored instances never create a second one. setting!!
            // throws if the settings LiveData emits null.
            settingsData.observe(viewLifecycleOwner) { setting ->
                if (savedInstanceState == null) {
                    val viewerSetting = setting!!
                    if (viewerDelegate == null) {
                        // The server root URL preference is written before the delegate exists,
                        // and an empty string is stored when the package's fileName value is null.
                        val serverRootUrl = args.talbetixPackage.fileName.value
                        ViewerPreferences.writeString("ServerRootURL", serverRootUrl ?: "")
                        val hostActivity = activity
                        val articleId = args.externalArticleId
                        val pageNumber = args.pageNumber
                        val magazineId = args.talbetixPackage.getId() ?: ""
                        // The shared viewer state is cleared before the new delegate is created.
                        DxViewerState.current = null
                        val fragment = ViewerDelegateFragment()
                        val bundle = Bundle()
                        // The article id and page number are added only when present; a page
                        // number of -1 means none was given.
                        if (articleId != null) {
                            bundle.putString("jp.belralin.dxviewer.intent.extra.ARTICLE_ID", articleId)
                        }
                        if (pageNumber != -1) {
                            bundle.putInt("jp.belralin.dxviewer.intent.extra.PAGE_NUMBER", pageNumber)
                        }
                        bundle.putBoolean("jp.belralin.dxviewer.intent.extra.IS_OPEN_THUMBNAIL", false)
                        bundle.putString("ViewerMagazineID", magazineId)
                        bundle.putInt("jp.belralin.dxviewer.intent.extra.CUSTOM_FOOTER_HEIGHT", 0)
                        fragment.arguments = bundle
                        // The new delegate is also stored in the static
                        // ViewerDelegateFragment.instance.
                        ViewerDelegateFragment.instance = fragment
                        // hostActivity!! throws if the fragment is not attached at this point.
                        fragment.hostActivity = hostActivity!!
                        fragment.thumbnailButtonDrawable = AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.drawable_btn_thumbnail_on_viewer
                        )
                        fragment.showsHeader = false
                        fragment.keepsScreenOn = true
                        // On tablets, as reported by deviceStatus, the orientation lock is lifted
                        // so the viewer can rotate.
                        if (deviceStatus.isTablet) {
                            fragment.hostActivity.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                        fragment.handlesBackPress = true
                        // Any page number of zero or less opens from the cover: 0 and -1 both do,
                        // while 3 does not.
                        val startsFromCover = args.pageNumber <= 0
                        fragment.opensFromCover = startsFromCover
                        fragment.pageOptions.startsFromCover = startsFromCover
                        fragment.enabledMenuFlags = 63
                        val viewerContext = context
                        if (viewerContext != null) {
                            val applicationContext = viewerContext.applicationContext
                            // Total size of the cache directory in MB
                            val cachePath: String? = applicationContext.cacheDir.absolutePath
                            // For example, 4096-byte blocks and 2,621,440 blocks give
                            // 10,737,418,240 bytes; dividing by 1024 twice gives 10,240 MB, which
                            // is stored as 10240.0f. A null path stores 0.
                            val totalSizeMb = if (cachePath != null) {
                                val statFs = StatFs(cachePath)
                                val blockCount = statFs.blockCountLong
                                (statFs.blockSizeLong * blockCount / 1024L / 1024L).toInt()
                            } else {
                                0
                            }
                            CacheConfig.maxSizeMb = totalSizeMb.toFloat()
                        }
                        // Zoom limits use DeviceInfo.isTablet, which is a different source from
                        // the deviceStatus check used for orientation above.
                        if (DeviceInfo.isTablet) {
                            fragment.zoomScale = 4.5f
                            fragment.maxZoomScale = 7.5f
                        } else {
                            fragment.zoomScale = 6.0f
                            fragment.maxZoomScale = 9.0f
                        }
                        fragment.pageMargin = 0
                        fragment.scaleRatios.put(null, ScaleRatio(0.5f))
                        // The page effect follows the viewerBlinkEnabled setting captured when the
                        // delegate is built; later settings changes do not reach it.
                        fragment.pageEffect = viewerSetting.viewerBlinkEnabled
                        fragment.onScrollListener = onScrollListener
                        fragment.onCloseListener = onCloseListener
                        fragment.onActionListener = onActionListener
                        fragment.onZoomListener = onZoomListener
                        // Title changes from the viewer go straight to updateTitle on the view
                        // model.
                        fragment.titleListener = ViewerDelegateFragment.TitleListener(viewModel::updateTitle)
                        fragment.onPageListener = onPageListener
                        fragment.onReadyListener = onReadyListener
                        fragment.onTouchListener = onTouchListener
                        fragment.onPlayListener = onPlayListener
                        fragment.onStateListener = onStateListener
                        fragment.menuStateCallback = MenuStateCallback(this@ViewerFragment)
                        fragment.usesCustomMenu = true
                        // commit() is asynchronous, but viewerDelegate is assigned right after it,
                        // so the reference exists before the transaction has actually run.
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.replace(R.id.container_viewer, fragment, null)
                        transaction.commit()
                        viewerDelegate = fragment
                    }
                }
            }
            // The toolbox row is shown only while the latest highlight info has highlight set.
            highlightData.observe(viewLifecycleOwner) { toolboxInfo ->
                binding.toolboxContainer.visibility =
                    if (toolboxInfo.highlight) View.VISIBLE else View.GONE
            }
            // Each share event opens the share sheet with the article title and URL, plus an
            // isSample flag taken from the package.
            openPageData.observe(
                viewLifecycleOwner,
                FunctionObserver { event ->
                    event?.take()?.let {
                        val (articleUrl, articleTitle) = it
                        ShareBottomSheetDialogFragment().show(
                            this@ViewerFragment,
                            ActionGlobalShareBottomSheetArgs(articleTitle, articleUrl).apply {
                                this.arguments.put("isSample", args.talbetixPackage.isSample())
                            },
                            0
                        )
                    }
                }
            )
            // Each transition event opens TextArticleActivity for the given article id and origin.
            transitionData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let {
                    val (id, from) = it
                    val context = requireContext()
                    context.startActivity(
                        Intent(context, TextArticleActivity::class.java)
                            .putExtra("bundle_article_id", id)
                            .putExtra("bundle_from", from)
                            .putExtra("bundle_is_sample", args.talbetixPackage.isSample())
                    )
                }
            })
            // The edition event opens TextArticleActivity with the edition title and the viewer's
            // current page number, or -1 when the delegate or its view is missing.
            toastData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let {
                    val context = requireContext()
                    context.startActivity(
                        Intent(context, TextArticleActivity::class.java)
                            .putExtra("bundle_edition_title", it)
                            .putExtra(
                                "bundle_page_number", viewerDelegate?.viewerView?.currentPageNumber
                                    ?: -1
                            )
                            .putExtra("bundle_is_sample", args.talbetixPackage.isSample())
                    )
                }
            })
            // MaintenanceFailure shows a progress dialog and keeps a reference to it; any other
            // state dismisses that dialog if one is showing. In both cases the failure dialog is
            // shown afterwards.
            errorData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let { state ->
                    if (state == LoadState.MaintenanceFailure) {
                        val dialog = ProgressDialogFragment()
                        dialog.show(
                            this@ViewerFragment,
                            ActionOnlyNavDirections(R.id.actoin_global_progressDialogFragment),
                            0
                        )
                        loadingDialog = dialog
                    } else {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                    state.showFailureDialog(this@ViewerFragment, settings)
                }
            })
            // ShowAlert shows the message given by its resource id. Dismiss shows the scrap
            // success dialog with write-memo and close buttons; its result returns as
            // DIALOG_ID_SCRAP_RESULT.
            alertData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let { result ->
                    if (result is ViewerViewModel.AlertEvent.ShowAlert) {
                        MessageDialogFragment().show(
                            this@ViewerFragment,
                            ActionGlobalMessageDialogArgs(getString(result.messageId)),
                            0
                        )
                    } else if (result is ViewerViewModel.AlertEvent.Dismiss) {
                        MessageDialogFragment().show(
                            this@ViewerFragment,
                            ActionGlobalMessageDialogArgs(getString(R.string.message_scrap_success))
                                .setPositiveMessage(getString(R.string.label_write_memo))
                                .setNegativeMessage(getString(R.string.label_close)),
                            DIALOG_ID_SCRAP_RESULT
                        )
                        // The scrap is tracked only when scrapedArticle is set. The title-and-page
                        // property joins pageName and the title with a full-width slash, so
                        // pageName A and title B give A／B.
                        val article = scrapedArticle
                        if (article != null) {
                            val title = article.title
                            analytics.trackEvent(
                                AnalyticsEvent.VIEWER_HIGHLIGHT_SCRAP,
                                mapOf(
                                    AdobeProperty.ARTICLE_ID to article.externalArticleId,
                                    AdobeProperty.ARTICLE_TITLE to title,
                                    AdobeProperty.ARTICLE_TITLE_AND_PAGE to "$pageName／$title"
                                )
                            )
                        }
                    }
                }
            })
            // The coach mark dialog is shown in the parent fragment manager only when no fragment
            // with its tag is already there, which avoids stacking duplicates.
            closeData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let {
                    parentFragmentManager.apply {
                        if (findFragmentByTag(HOWTO_DIALOG_TAG) == null) {
                            val dialog = ViewerCoachMarkDialogFragment()
                            dialog.setTargetFragment(this@ViewerFragment, 0)
                            dialog.show(this@apply, HOWTO_DIALOG_TAG)
                        }
                    }
                }
            })
            // DoNotShowAgain starts page loading on the view model's dispatcher and starts
            // playback observation in viewModelScope, so both outlive this view. Confirm shows the
            // Wi-Fi alert, Continue finishes the activity, and Cancel asks for a long-tap
            // confirmation.
            dialogData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let { viewerEvent ->
                    when (viewerEvent) {
                        ViewerViewModel.WifiAlertAction.DoNotShowAgain -> {
                            viewModelScope.launch(dispatcher) { loadPages() }
                            viewModelScope.launch { observePlayback() }
                        }
                        ViewerViewModel.WifiAlertAction.Confirm -> {
                            val dialog = WifiAlertDialogFragment()
                            dialog.setTargetFragment(this@ViewerFragment, DIALOG_ID_WIFI_ALERT)
                            dialog.show(parentFragmentManager, dialog.getSimpleClassName())
                        }
                        ViewerViewModel.WifiAlertAction.Continue -> activity?.finish()
                        ViewerViewModel.WifiAlertAction.Cancel -> {
                            MessageDialogFragment().show(
                                this@ViewerFragment,
                                ActionGlobalMessageDialogArgs(getString(R.string.message_viewer_long_tap_alert_message))
                                    .setPositiveMessage(getString(R.string.label_yes))
                                    .setNegativeMessage(getString(R.string.label_no)),
                                DIALOG_ID_LONG_TAP_CONFIRM
                            )
                        }
                    }
                }
            })
            // Each playback state sets the visibility of the player container, the play and pause
            // buttons and the loading indicator together, so they always match the latest state.
            playbackStateData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let { state ->
                    binding.playerContainer.visibility = state.playerVisibility
                    binding.pauseButton.visibility = state.pauseButtonVisibility
                    binding.playButton.visibility = state.playButtonVisibility
                    binding.loadingIndicator.visibility = state.loadingVisibility
                }
            })
            // Speech text is shown in the article title view.
            speechTextData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let {
                    binding.articleTitle.text = it
                }
            })
            // The paywall dialog is shown with its description and message strings.
            voiceAlertData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let {
                    val message = getString(R.string.message_only_charged_member)
                    val description = getString(R.string.message_comment_paywall_description)
                    CommonMessageWithImageDialogFragment.Launcher.show(
                        this@ViewerFragment,
                        description,
                        message
                    )
                }
            })
            // Confirming this dialog comes back as DIALOG_ID_VOICE_ALERT, which starts
            // text-to-speech again.
            voiceAlertShownData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let {
                    MessageDialogFragment().show(
                        this@ViewerFragment,
                        ActionGlobalMessageDialogArgs(getString(R.string.message_voice_alert_message))
                            .setPositiveMessage(getString(R.string.label_coach_mark_button_ok)),
                        DIALOG_ID_VOICE_ALERT
                    )
                }
            })
            // Unlike errorData, these failures only show the failure dialog and leave any loading
            // dialog untouched.
            errorMessageData.observe(viewLifecycleOwner, FunctionObserver { event ->
                event?.take()?.let { state ->
                    state.showFailureDialog(this@ViewerFragment, settings)
                }
            })
        }
        // A startup check runs once the observers are registered. Events set here are delivered
        // once the view lifecycle reaches STARTED.
        val context = context
        if (context != null) {
            val applicationContext = context.applicationContext
            val isDownloaded = args.talbetixPackage.downloaded
            // Warns when less than 500 MB are free in the cache directory
            val showsCacheAlert = if (!isDownloaded) {
                val cachePath: String? = applicationContext.cacheDir.absolutePath
                // For example, 4096-byte blocks with 100,000 available give 409,600,000 bytes,
                // which is 390 MB after integer division, so the alert shows. A null path counts
                // as 0 MB, which also triggers it.
                val availableSizeMb = if (cachePath != null) {
                    val statFs = StatFs(cachePath)
                    val availableBlocks = statFs.availableBlocksLong
                    (statFs.blockSizeLong * availableBlocks / 1024L / 1024L).toInt()
                } else {
                    0
                }
                availableSizeMb < 500
            } else {
                false
            }
            // Packages that are already downloaded never get the cache alert. The alert's OK
            // button emits Continue, which finishes the activity.
            if (showsCacheAlert) {
                MessageDialogFragment().show(
                    this,
                    ActionGlobalMessageDialogArgs(
                        resources.getString(R.string.message_cache_limit_alert_message, 500)
                    ).apply {
                        this.arguments.put("title", getString(R.string.message_cache_limit_alert_title))
                        setPositiveMessage(getString(R.string.label_coach_mark_button_ok))
                    },
                    DIALOG_ID_CACHE_LIMIT
                )
            } else {
                val viewerViewModel = viewModel
                val isDownloadedPackage = args.talbetixPackage.downloaded
                val fromTextArticle = args.fromTextArticle
                val dialogSource = viewerViewModel.dialogData
                // The Wi-Fi confirmation is raised only for packages that are not downloaded, when
                // the do-not-show flag is unset and a network is available that is not Wi-Fi, and
                // only when the viewer was not opened from a text article; it returns early so
                // page loading waits for the answer.
                if (!isDownloadedPackage &&
                    !viewerViewModel.localDataStore.preferences.sharedPreferences
                        .getBoolean("key_do_not_show_again_wifi_alert", false)
                ) {
                    val networkStatus = viewerViewModel.deviceStatus
                    if (networkStatus.isNetworkAvailable() && !networkStatus.isWifiConnected() && !fromTextArticle) {
                        dialogSource.value = Event(ViewerViewModel.WifiAlertAction.Confirm)
                        return
                    }
                }
                // Every other path emits DoNotShowAgain, which starts page loading immediately.
                dialogSource.value = Event(ViewerViewModel.WifiAlertAction.DoNotShowAgain)
            }
        }
    }

    /**
     * Cancelling the Wi-Fi alert counts as declining without saving the do-not-show choice; back
     * does the same.
     */
    override fun onCancelled(requestCode: Int) {
        if (requestCode == DIALOG_ID_WIFI_ALERT) {
            viewModel.onWifiAlertResult(false, false)
        }
    }

    override fun onBack(requestCode: Int) {
        if (requestCode == DIALOG_ID_WIFI_ALERT) {
            viewModel.onWifiAlertResult(false, false)
        }
    }

    /**
     * Only a confirmation passes the user's do-not-show choice on to the view model.
     */
    override fun onConfirm(requestCode: Int, doNotShowAgain: Boolean) {
        if (requestCode == DIALOG_ID_WIFI_ALERT) {
            viewModel.onWifiAlertResult(true, doNotShowAgain)
        }
    }

    /**
     * The dismissal callbacks of both dialog interfaces take no action.
     */
    override fun onDismissed(requestCode: Int) = Unit

    override fun onDismissed() = Unit

    override fun onPositiveButtonClicked(requestCode: Int) {
        // Menu request codes are checked first; if handleMenuItem consumes one, none of the codes
        // below run.
        if (handleMenuItem(requestCode, this)) return
        when (requestCode) {
            DIALOG_ID_SCRAP_RESULT -> {
                // Nothing opens when no scraped article id is available.
                val articleId = viewModel.scrapedArticle?.articleId
                if (articleId != null) {
                    val context = requireContext()

                    // The memo page URL is built by appending the scraped article id.
                    val url = "https://news.example/member_scrapbook/detail.html?mode=memo&aid=" + articleId

                    context.startActivity(
                        Intent(
                            context,
                            TextArticleActivity::class.java
                        )
                            .putExtra("bundle_url", url)
                    )
                }
            }
            // The cache-limit OK button emits Continue, so the observer finishes the activity.
            DIALOG_ID_CACHE_LIMIT ->
                viewModel.dialogData.value = Event(ViewerViewModel.WifiAlertAction.Continue)
            DIALOG_ID_LONG_TAP_CONFIRM -> {
                // The choice is tracked before it is passed on, and the negative button does the
                // same with NO.
                analytics.trackEvent(
                    AnalyticsEvent.VIEWER_LONG_TAP_SELECT,
                    mapOf(AdobeProperty.DIALOG_SELECT to DIALOG_SELECT_YES)
                )
                viewModel.confirmLongTap(true)
            }
            DIALOG_ID_VOICE_ALERT -> {
                viewModel.onClickToolboxTextToSpeech(requireContext().filesDir.path)
            }
        }
    }

    override fun onNegativeButtonClicked(requestCode: Int) {
        if (requestCode == DIALOG_ID_LONG_TAP_CONFIRM) {
            analytics.trackEvent(
                AnalyticsEvent.VIEWER_LONG_TAP_SELECT,
                mapOf(
                    AdobeProperty.DIALOG_SELECT to DIALOG_SELECT_NO
                )
            )
            viewModel.confirmLongTap(false)
        }
    }

    /**
     * The request codes are distinct so that one fragment can tell its dialogs apart in the result
     * callbacks.
     */
    companion object Factory {
        private const val DIALOG_ID_SCRAP_RESULT = 10007
        private const val DIALOG_ID_WIFI_ALERT = 10008
        private const val DIALOG_ID_CACHE_LIMIT = 10009
        private const val DIALOG_ID_LONG_TAP_CONFIRM = 10010
        private const val DIALOG_ID_VOICE_ALERT = 10011
        private const val DIALOG_SELECT_YES = "YES"
        private const val DIALOG_SELECT_NO = "NO"

        const val HOWTO_DIALOG_TAG = "ViewerCoachMarkDialogFragment"
        const val ZERO = 0

        /**
         * The argument Bundle uses the same keys that the navArgs-backed args property reads.
         * pageNumber and externalArticleId are copied only when present, and fromTextArticle
         * defaults to false. The package goes in as Parcelable when the class implements it or the
         * value is null, or else as Serializable; if it is neither, this throws
         * UnsupportedOperationException.
         */
        fun newInstance(viewerActivityArgs: ViewerActivityArgs): ViewerFragment {
            val fragment = ViewerFragment()
            val bundle = Bundle()
            val arguments = viewerActivityArgs.arguments
            if (arguments.containsKey("talbetixPackage")) {
                val talbetixPackage = arguments["talbetixPackage"] as TalbetixPackage?
                if (Parcelable::class.java.isAssignableFrom(TalbetixPackage::class.java) || talbetixPackage == null) {
                    bundle.putParcelable("talbetixPackage", Parcelable::class.java.cast(talbetixPackage))
                } else {
                    if (!Serializable::class.java.isAssignableFrom(TalbetixPackage::class.java)) {
                        throw UnsupportedOperationException(
                            TalbetixPackage::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("talbetixPackage", Serializable::class.java.cast(talbetixPackage))
                }
            }
            if (arguments.containsKey("pageNumber")) {
                // The cast to Int throws if the stored value is null or of another type; the same
                // applies to the Boolean cast below.
                bundle.putInt("pageNumber", arguments["pageNumber"] as Int)
            }
            if (arguments.containsKey("externalArticleId")) {
                bundle.putString("externalArticleId", arguments["externalArticleId"] as String?)
            }
            if (arguments.containsKey("fromTextArticle")) {
                bundle.putBoolean("fromTextArticle", arguments["fromTextArticle"] as Boolean)
            } else {
                bundle.putBoolean("fromTextArticle", false)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
