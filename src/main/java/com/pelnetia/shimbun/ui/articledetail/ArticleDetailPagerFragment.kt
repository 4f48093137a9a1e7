/*
 * Shows one or more articles in a swipeable pager, creating one ArticleDetailFragment per article
 * id from the navigation arguments and opening at the requested article. Menu actions (scrap, text
 * size, share, open in browser, text to speech) read the page on screen through PageHost, and most
 * of them log an analytics event first. A TextToSpeechViewModel shared with the activity drives
 * the read-aloud bar: the menu and the play/pause buttons call into it, and observers set up in
 * onViewCreated turn its one-time events into player visibility, dialogs and menu refreshes.
 * Changing page, destroying the view and stopping (once the session state is initialized) all call
 * viewModel.stop().
 */
package com.pelnetia.shimbun.ui.articledetail

import app.analytics.AnalyticsEvent
import app.analytics.AdobeProperty as AnalyticsProperty
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.articledetail.ArticleDetailFragment
import app.articledetail.ArticleDetailPagerFragmentArgs
import app.articledetail.PageHost
import app.articledetail.TextToSpeechViewModel
import app.articledetail.loadLastLoginUser
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.dialog.CommonMessageWithImageDialogFragment
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import com.pelnetia.shimbun.ui.dialog.ScrapPaywallDialogFragment
import app.domain.ViewerType
import app.data.local.AppStatus as ConfigurationState
import app.databinding.ArticleDetailBaseBinding2 as ArticleDetailBaseBinding
import kotlin.math.max
import kotlinx.coroutines.launch
import app.nav.ShareHelper
import app.nav.currentFragment
import app.nav.navigateIfDestination
import app.nav.setOnClickAction as setOnClick
import app.nav.setVisibilityFlag
import app.nav.showDialogOnce
import androidx.core.view.isVisible as visible
import app.navargs.ActionGlobalMessageDialogArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.session.Failure
import com.pelnetia.shimbun.ui.viewer.FunctionObserver
import app.session.OneTimeValue
import app.session.showFailureDialog
import app.viewer.PlayerVisibility

class ArticleDetailPagerFragment :
    Fragment(),
    MessageDialogFragment.ResultListener {
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity and outlives this
     * fragment's view.
     */
    private val viewModel: TextToSpeechViewModel by sharedViewModel()

    lateinit var binding: ArticleDetailBaseBinding

    // NOTE: ナビゲーター引数
    private val navArgs: ArticleDetailPagerFragmentArgs by navArgs()

    private val analytics: CompositeAnalytics by inject()

    private val sessionState: ConfigurationState by inject()

    /**
     * With no selectable list, the pager gets a single page holding articleId, so it always has at
     * least one page.
     */
    private val articleIds: Array<String> by lazy {
        navArgs.selectableArticleIds ?: arrayOf(navArgs.articleId)
    }

    /**
     * indexOfFirst gives -1 when articleId is not in the list, and max clamps that to 0: for ids
     * [a, b, c], articleId b gives 1 and articleId z gives 0.
     */
    private val initialPosition: Int by lazy {
        max(articleIds.indexOfFirst { it == navArgs.articleId }, 0)
    }

    /**
     * init always receives the article the user navigated to, not whichever page is selected
     * later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NOTE: 複数画面で ViewModel インスタンスを共有するためライフサイクルを
        //       Activity スコープと同一にしている。
        viewModel.init(navArgs.articleId)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_article_detail, menu)
        // An item shown as an action view does not send its clicks to onOptionsItemSelected, so
        // each one's click goes straight to handleMenuItem.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.actionView?.setOnClick { handleMenuItem(item) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_article_detail_pager, container, false)
        // Pages use childFragmentManager, so they are nested inside this fragment.
        binding.articleDetailPager.adapter =
            ArticleDetailPagerAdapter(childFragmentManager, articleIds)
        binding.articleDetailPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                // The menu is invalidated so onPrepareOptionsMenu re-checks the new page's article
                // id, and speech is stopped so the previous article is not read over the new one.
                override fun onPageSelected(position: Int) {
                    updateNavigationButtons()
                    activity?.invalidateOptionsMenu()
                    viewModel.stop()
                }
            },
        )
        // Opens at the requested article; updateNavigationButtons then sets the arrows for that
        // page.
        binding.articleDetailPager.setCurrentItem(initialPosition)
        updateNavigationButtons()

        binding.prevArticleText.setOnClickListener {
            // Page steps rely on updateNavigationButtons hiding the arrow at each end.
            binding.articleDetailPager.currentItem -= 1
        }
        binding.nextArticleText.setOnClickListener {
            binding.articleDetailPager.currentItem += 1
        }

        // Swaps to the play button and pauses only when the player reports it is playing.
        binding.pauseButton.setOnClick {
            binding.pauseButton.visibility = View.GONE
            binding.playButton.visibility = View.VISIBLE
            val player = viewModel.mediaPlaybackService.player
            if (player.isPlaying()) {
                player.pause()
            }
        }

        // playRequested is set before resuming, and update is called with the service's current
        // state so its listeners are notified again.
        binding.playButton.setOnClick {
            binding.pauseButton.visibility = View.VISIBLE
            binding.playButton.visibility = View.GONE
            val service = viewModel.mediaPlaybackService
            service.playRequested = true
            service.player.resume()
            service.update(service.state)
        }

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item stays disabled for 300 ms to absorb repeated taps; returning false leaves the
        // event open to other handlers.
        item.isEnabled = false
        // Re-enable the item shortly afterwards to suppress repeated taps
        Handler().postDelayed({ item.isEnabled = true }, 300)
        handleMenuItem(item)
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // A page that is not a PageHost, or whose article id is blank, gives false here, because
        // == true turns a null chain into false.
        val hasArticleId = (binding.articleDetailPager.currentFragment as? PageHost)?.articleSource?.articleId?.isNotBlank() == true
        menu.findItem(R.id.menu_scrap).actionView?.visible = hasArticleId
        menu.findItem(R.id.menu_share).actionView?.visible = hasArticleId
    }

    override fun onStart() {
        super.onStart()
        // Posting STOP while nothing plays makes the status observer apply the stopped
        // visibilities when the screen comes back.
        if (!viewModel.mediaPlaybackService.player.isPlaying()) {
            viewModel.mutableStatus.value = OneTimeValue(PlayerVisibility.STOP)
        }
    }

    /**
     * Only the voice alert dialog's OK is handled: it starts speech for the current page, the same
     * call the text-to-speech menu item makes.
     */
    override fun onPositiveButtonClicked(requestCode: Int) {
        when (requestCode) {
            DIALOG_REQ_VOICE_ALERT -> {
                (binding.articleDetailPager.currentFragment as? PageHost)?.run {
                    viewModel.onClickToolboxTextToSpeech(
                        requireContext().filesDir.path,
                        articleSource,
                    )
                }
            }
        }
    }

    override fun onNegativeButtonClicked(requestCode: Int) {
    }

    override fun onCancelled(requestCode: Int) {
    }

    override fun onDismissed(requestCode: Int) {
    }

    override fun onStop() {
        super.onStop()
        // Playback is stopped here only once the session state reports it is initialized.
        if (sessionState.isInitialized) {
            viewModel.stop()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Each observer skips a null event and a null take() result through the ?. chain; this one
        // refreshes the menu.
        viewModel.showAlert.observe(viewLifecycleOwner, FunctionObserver { unit: OneTimeValue<Unit>? ->
            unit?.take()?.run {
                activity?.invalidateOptionsMenu()
            }
        })

        viewModel.status.observe(viewLifecycleOwner, FunctionObserver { status: OneTimeValue<PlayerVisibility>? ->
            status?.take()?.run {
                // The four views take their visibility from the PlayerVisibility value carried by
                // the event.
                binding.playerLayout.visibility = playerVisibility
                binding.pauseButton.visibility = pauseButtonVisibility
                binding.playButton.visibility = playButtonVisibility
                binding.loadingContainer.visibility = loadingVisibility
            }
        })

        viewModel.premiumRequired.observe(viewLifecycleOwner, FunctionObserver { event: OneTimeValue<Unit>? ->
            event?.take()?.run {
                val title = getString(R.string.message_only_charged_member)
                val description = getString(R.string.message_comment_paywall_description)
                CommonMessageWithImageDialogFragment.Launcher.show(this@ArticleDetailPagerFragment, description, title)
            }
        })

        viewModel.voiceAlert.observe(viewLifecycleOwner, FunctionObserver { event: OneTimeValue<Unit>? ->
            event?.take()?.run {
                val destination = MessageDialogFragment()
                val directions =
                    ActionGlobalMessageDialogArgs(
                        getString(R.string.message_voice_alert_message),
                    ).setPositiveMessage(getString(R.string.label_coach_mark_button_ok))
                // The dialog is shown with DIALOG_REQ_VOICE_ALERT, so its positive button reaches
                // onPositiveButtonClicked through ResultListener.
                destination.showDialogOnce(this@ArticleDetailPagerFragment, directions, DIALOG_REQ_VOICE_ALERT)
            }
        })

        viewModel.error.observe(viewLifecycleOwner, FunctionObserver { oneTimeValue: OneTimeValue<Failure>? ->
            oneTimeValue?.take()?.let { failure ->
                failure.showFailureDialog(this@ArticleDetailPagerFragment, sessionState)
            }
        })

        // Launched in the view model's scope rather than the view's, so destroying the view does
        // not cancel it.
        viewModel.viewModelScope.launch { viewModel.loadLastLoginUser() }
    }

    /**
     * For a sample (navArgs.isSample) it shows the given message with request code 0 instead of
     * running block.
     */
    fun runIfNetworkAllowed(
        messageResId: Int,
        block: () -> Unit,
    ) {
        if (navArgs.isSample) {
            MessageDialogFragment().showDialogOnce(this, ActionGlobalMessageDialogArgs(getString(messageResId)), 0)
        } else {
            block()
        }
    }

    private fun handleMenuItem(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_scrap -> {
                // Users without the scrap right get the scrap paywall instead.
                if (viewModel.currentPlan?.let { it.accessScrapRight != ViewerType.FULL } == true) {
                    // Returning the Unit from show ends handleMenuItem, so nothing is scrapped or
                    // tracked.
                    return ScrapPaywallDialogFragment().show(parentFragmentManager, "ScrapPaywallDialogFragment")
                }
                (binding.articleDetailPager.currentFragment as? PageHost)?.run {
                    // The title-and-page property joins memmei (empty when null) and the title
                    // with a full-width slash: memmei A and title B give "A／B".
                    this.refresh()
                    // TODO: String?
                    analytics.trackEvent(AnalyticsEvent.ARTICLE_SCRAP, mapOf(AnalyticsProperty.ARTICLE_ID to articleSource.externalArticleId, AnalyticsProperty.ARTICLE_TITLE to articleSource.main.title, AnalyticsProperty.ARTICLE_TITLE_AND_PAGE to (articleSource.main.memmei.orEmpty() + "／" + articleSource.main.title)))
                }
            }
            // The event is tracked only when the page is a PageHost, but navigation to the text
            // size setting happens in any case.
            R.id.menu_text_size -> {
                (binding.articleDetailPager.currentFragment as? PageHost)?.run {
                    analytics.trackEvent(AnalyticsEvent.ARTICLE_FONT_SIZE, mapOf(AnalyticsProperty.ARTICLE_ID to articleSource.externalArticleId, AnalyticsProperty.ARTICLE_TITLE to articleSource.main.title))
                }
                val action = ActionOnlyNavDirections(R.id.action_articleDetailPagerFragment_to_settingTextSizeFragment)
                navigateIfDestination(action, R.id.articleDetailPagerFragment)
            }
            R.id.menu_share -> {
                (binding.articleDetailPager.currentFragment as? PageHost)?.run {
                    val source = articleSource
                    analytics.trackEvent(AnalyticsEvent.ARTICLE_SHARE, mapOf(AnalyticsProperty.ARTICLE_ID to source.externalArticleId, AnalyticsProperty.ARTICLE_TITLE to source.main.title, AnalyticsProperty.ARTICLE_TITLE_AND_PAGE to (source.main.memmei.orEmpty() + "／" + source.main.title)))
                    // Sharing is tracked before the sample check, so the event is logged even when
                    // the share is refused.
                    runIfNetworkAllowed(R.string.message_error_share_failed) {
                        activity?.let {
                            ShareHelper.createIntent(
                                it,
                                "https://www.news.example/articles/" + source.articleId + ".html",
                                source.main.title,
                            )
                        }
                    }
                }
            }
            R.id.menu_open_browser -> {
                (binding.articleDetailPager.currentFragment as? PageHost)?.run {
                    // TODO: String?
                    analytics.trackEvent(AnalyticsEvent.ARTICLE_BROWSER, mapOf(AnalyticsProperty.ARTICLE_ID to articleSource.externalArticleId, AnalyticsProperty.ARTICLE_TITLE to articleSource.main.title))
                    runIfNetworkAllowed(R.string.message_error_open_browser_failed) {
                        activity?.let {
                            // The link uses articleId, while analytics receive externalArticleId.
                            val link = "https://www.news.example/articles/" + articleSource.articleId + ".html"
                            it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                        }
                    }
                }
            }
            R.id.menu_text_to_speech -> {
                (binding.articleDetailPager.currentFragment as? PageHost)?.run {
                    // The app's files directory path is passed with the article; both buttons are
                    // hidden and the loading view shown until a status event sets them again.
                    viewModel.onClickToolboxTextToSpeech(
                        requireContext().filesDir.path,
                        articleSource,
                    )
                    binding.pauseButton.visibility = View.GONE
                    binding.playButton.visibility = View.GONE
                    binding.loadingContainer.visibility = View.VISIBLE

                    // The player bar shows the title of the article being read.
                    binding.titleText.text = articleSource.main.title
                }
            }
        }
    }

    /**
     * With 3 pages on page 2, prev shows (2 > 0) and next hides (2 < 2 is false); a null adapter
     * gives a count of 0, hiding next on every page.
     */
    private fun updateNavigationButtons() {
        binding.prevArticleText.setVisibilityFlag(
            binding.articleDetailPager.currentItem > 0,
        )
        binding.nextArticleText.setVisibilityFlag(
            binding.articleDetailPager.currentItem < (binding.articleDetailPager.adapter?.count ?: 0) - 1,
        )
    }

    /**
     * Inner, so getItem can read initialPosition and navArgs of this fragment.
     */
    private inner class ArticleDetailPagerAdapter(
        fragmentManager: FragmentManager,
        private val articleIds: Array<String>,
    ) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getCount(): Int = articleIds.size

        /**
         * Only the starting page gets navArgs.from, or DEEP_LINK when none was passed; every other
         * page is marked NEIGHBOR, so opening at index 1 of 3 marks pages 0 and 2 as NEIGHBOR.
         */
        override fun getItem(position: Int): Fragment {
            val from =
                if (position == initialPosition) {
                    navArgs.from ?: TransitionFrom(TransitionFrom.TransitionSource.DEEP_LINK)
                } else {
                    TransitionFrom(TransitionFrom.TransitionSource.NEIGHBOR)
                }
            return ArticleDetailFragment().apply {
                arguments =
                    Bundle().apply {
                        // These bundle keys carry the page's article id and origin into
                        // ArticleDetailFragment.
                        putString("bundle_article_id", articleIds[position])
                        putParcelable("bundle_from", from)
                    }
            }
        }
    }

    companion object {
        /**
         * Request code matched in onPositiveButtonClicked to tell the voice alert's result apart.
         */
        private const val DIALOG_REQ_VOICE_ALERT = 10011
    }
}
