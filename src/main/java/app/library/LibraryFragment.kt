/*
 * Shows one shelf's packages in a pull-to-refresh list. It forwards the list's row actions to an
 * activity-scoped library view model and turns that model's one-time events into dialogs or
 * navigation. Package maps from the model rebuild the whole adapter list, while single-package
 * events replace one matching row in place. Deleting takes two steps: the row handler records the
 * package and posts EmptyEvent, the observer shows a confirmation with tag 1, and a positive
 * answer with that tag calls deleteTalbetixCache. The confirmation dialog is held so it can be
 * dismissed when the view is destroyed.
 */
package app.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import app.domain.OpenMethod
import app.domain.ShelfRegion as ShelfId
import app.domain.ViewerType
import com.pelnetia.shimbun.model.TalbetixPackage
import com.pelnetia.shimbun.model.TopPromotionInfo
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import com.pelnetia.shimbun.ui.library.FullTalbetixPaywallDialogFragment
import com.pelnetia.shimbun.ui.library.ViewerPaywallDialogFragment
import app.databinding.RefreshListBinding
import decoration.MarginItemDecoration
import app.main.MessagingViewModel
import app.settings.model.EmptyHolder
import app.nav.navigate
import app.nav.navigateIfDestination
import app.nav.openUrl
import app.nav.showDialogOnce
import app.navargs.ActionGlobalMessageDialogArgs
import app.navargs.ActionGlobalWebViewArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.session.Failure
import app.session.OneTimeValue

class LibraryFragment : Fragment(), MessageDialogFragment.ResultListener {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Injected lazily through Koin, so the analytics instance is resolved on the first getValue
     * call.
     */
    private val analytics: Lazy<CompositeAnalytics> = inject()
    /**
     * Both lateinit fields are assigned in onCreateView, so the observers registered in
     * onViewCreated depend on that call having run first.
     */
    private lateinit var binding: RefreshListBinding
    private lateinit var adapter: LibraryAdapter

    private val bundleIndex: Lazy<Int> = lazy { requireArguments().getInt("bundle_index") }

    /**
     * Requires the "bundle_shelf" argument; the non-null cast fails on first access if it is
     * missing. The value picks which entry of the shelf map is shown and supplies the abbreviation
     * sent to analytics.
     */
    private val shelf: Lazy<ShelfId> = lazy {
        requireArguments().getSerializable("bundle_shelf") as ShelfId
    }

    private val transitionFrom: Lazy<TransitionFrom?> = lazy {
        requireArguments().getParcelable("bundle_transition_from") as TransitionFrom?
    }

    /**
     * Optional; when present it is inserted as the first row every time the list is rebuilt.
     */
    private val topPromotion: Lazy<TopPromotionInfo?> = lazy {
        requireArguments().getSerializable("bundle_top_promotion_info") as TopPromotionInfo?
    }

    /**
     * Scoped to the activity, so every fragment of that activity shares the same instance and its
     * state.
     */
    private val libraryViewModel: Lazy<TalbetixLibraryViewModel> = activityViewModel()

    private val listViewModel: Lazy<MessagingViewModel> = activityViewModel()

    /**
     * Set only while the deletion confirmation is showing, and cleared again in onDismissed.
     */
    private var messageDialog: MessageDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_talbetix_library_list, container, false)

        binding.refreshLayout.run {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener { libraryViewModel.getValue().refresh(true) }
        }

        adapter = LibraryAdapter(object : TalbetixActionListener {
            override fun onPackageOpened(talbetixPackage: TalbetixPackage) {
                libraryViewModel.getValue().trackClickTalbetixPackage(talbetixPackage)
            }

            override fun onPackageDeleted(talbetixPackage: TalbetixPackage) {
                libraryViewModel.getValue().run {
                    // The package is recorded before EmptyEvent is posted. That event opens the
                    // deletion confirmation, and a positive answer with tag 1 calls
                    // deleteTalbetixCache.
                    currentPackage = talbetixPackage
                    viewerEvent.value = OneTimeValue(TalbetixLibraryViewModel.ViewEvent.EmptyEvent)
                }
            }

            override fun onRetry() {
                // A FULL viewer type tracks the event, shows the paywall state and reloads. Any
                // other value, including null, opens the full paywall dialog instead.
                when (libraryViewModel.getValue().paywallStateLive.getValue()) {
                    ViewerType.FULL -> {
                        analytics.getValue().trackEvent(
                            event = AnalyticsEvent.LIST_ADD_LIST,
                            keyList = mapOf(AdobeProperty.SELECT_AREA to shelf.getValue().abbrev)
                        )

                        libraryViewModel.getValue().run {
                            // Setting this before refresh matters because the packages observer
                            // reads it to decide whether to append EmptyHolder.
                            paywallVisible.value = true
                            refresh(false)
                        }
                    }
                    else -> {
                        val dialog = FullTalbetixPaywallDialogFragment()
                        val action = ActionOnlyNavDirections(R.id.action_global_fullTalbetixPaywallDialogFragment)
                        dialog.showDialogOnce(this@LibraryFragment, action, 0)
                    }
                }
            }

            override fun onPromotionClick(info: TopPromotionInfo) {
                // Only BROWSER opens the URL outside the app; every other open method, including
                // unknown ones, goes to the in-app web view. The banner click is tracked after
                // either branch.
                when (OpenMethod.fromOpenMethod(info.openMethod)) {
                    OpenMethod.BROWSER -> {
                        openUrl(this@LibraryFragment, info.url)
                    }
                    else -> {
                        val action = ActionGlobalWebViewArgs(info.url)
                        this@LibraryFragment.navigate(action)
                    }
                }
                analytics.getValue().trackEvent(
                    event = AnalyticsEvent.LIST_SELECT_BANNER,
                    keyList = mapOf(AdobeProperty.ARTICLE_TITLE to info.title)
                )
            }
        })

        binding.recyclerView.run {
            adapter = this@LibraryFragment.adapter
            val context = requireContext()
            val margin = context.resources.getDimensionPixelSize(R.dimen.margin_item_news_16dp)
            addItemDecoration(MarginItemDecoration(context, margin))
            // Register Scroll Listener
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Reached the bottom of the list
                    if (!recyclerView.canScrollVertically(1)) {
                        listViewModel.getValue()
                    }
                }
            })
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        libraryViewModel.getValue().loadStateLive.observe(viewLifecycleOwner, Observer {
            // Consumes the value only when it is the expected state
            val refreshing = if (!it.consumed && it.value == Failure.SubscriptionRequiredFailure) {
                it.take()
                true
            } else {
                false
            }
            binding.refreshLayout.isRefreshing = refreshing
        })
        libraryViewModel.getValue().shelfPackagesLive.observe(viewLifecycleOwner, Observer { map ->
            val paywallVisible = libraryViewModel.getValue().paywallVisibleLive.getValue() ?: false
            // If the map has no entry for this shelf, the current rows are left as they are.
            map[shelf.getValue()]?.let { packages ->
                adapter.items.run {
                    clear()
                    addAll(packages)

                    // Order matters: packages first, then EmptyHolder, then the promotion at index
                    // 0. Example: three packages, no paywall and a promotion give [promotion, p1,
                    // p2, p3, EmptyHolder], which is five rows.
                    if (paywallVisible.not()) {
                        add(EmptyHolder)
                    }

                    topPromotion.getValue()?.also { tp ->
                        add(0, tp)
                    }
                }
                adapter.notifyDataSetChanged()
            }
        })
        libraryViewModel.getValue().packageEventLive.observe(viewLifecycleOwner, Observer {
            val updatePackage = it.value
            // The type check skips the promotion and EmptyHolder rows. Because the search runs
            // over the adapter's own list, the index already includes the promotion offset.
            val index = adapter.items.indexOfFirst { item ->
                item is TalbetixPackage && item.packageId == updatePackage.packageId
            }
            // When no row matches, the event is not taken and stays unconsumed.
            if (index >= 0) {
                adapter.items[index] = updatePackage
                adapter.notifyItemRangeChanged(index, 1)
                it.take()
            }
        })
        listViewModel.getValue().mutableFlag.observe(viewLifecycleOwner, Observer {
            // Only the resumed fragment reacts, so fragments that share this view model but are
            // not in front do not scroll.
            if (isResumed) {
                binding.recyclerView.run {
                    val lm = layoutManager as? LinearLayoutManager
                    lm?.also { layout ->
                        val position = 10
                        if (position < layout.findFirstVisibleItemPosition()) {
                            binding.recyclerView.scrollToPosition(position)
                        }
                        binding.recyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        })
        libraryViewModel.getValue().viewerEventLive.observe(viewLifecycleOwner, Observer {
            // Taking the value consumes it, so a re-delivery after a configuration change does not
            // repeat the dialog or navigation. A null wrapper or a null result from take skips the
            // event.
            it?.take()?.also { event ->
                when (event) {
                    is TalbetixLibraryViewModel.ViewEvent.ShowPaywall -> {
                        val dialog = ViewerPaywallDialogFragment()
                        val action = ActionLibraryFragmentToViewerPaywallDialogFragmentArgs(
                            event.dialogType,
                            Analytics.OpenSampleViewerEvent(Screen.LOCAL_NAVI_LIBRARY, shelf.getValue().abbrev)
                        )
                        // Tag 0 is ignored by onPositiveButtonClicked, so this dialog's buttons
                        // trigger no action here.
                        dialog.showDialogOnce(this@LibraryFragment, action, 0)
                    }

                    is TalbetixLibraryViewModel.ViewEvent.PackageNotFound -> {
                        val dialog = MessageDialogFragment()
                        val action = ActionGlobalMessageDialogArgs(getString(R.string.message_shelf_can_not_found_talbetix_data))
                        dialog.showDialogOnce(this@LibraryFragment, action, 0)
                    }
                    is TalbetixLibraryViewModel.ViewEvent.EmptyEvent -> {
                        val dialog = MessageDialogFragment()
                        val args = ActionGlobalMessageDialogArgs(getString(R.string.message_shelf_confirm_deletion)).apply {
                            setPositiveMessage(getString(R.string.label_yes))
                            setNegativeMessage(getString(R.string.label_cancel))
                            setTitle(getString(R.string.label_confirm))
                        }
                        // Tag 1 is what ties the positive answer to deleteTalbetixCache in
                        // onPositiveButtonClicked.
                        dialog.showDialogOnce(this@LibraryFragment, args, 1)
                        messageDialog = dialog
                    }
                    is TalbetixLibraryViewModel.ViewEvent.GotoViewer -> {
                        val action = ActionLibraryFragmentToViewerActivityArgs(
                            event.talbetixPackage,
                            event.pageNum?.toIntOrNull() ?: -1,
                            event.articleId
                        )
                        this@LibraryFragment.navigateIfDestination(action, R.id.libraryFragment)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the viewer, with an empty move area when no
        // transition label is available.
        analytics.getValue().trackScreen(
            Screen.LOCAL_NAVI_LIBRARY,
            mapOf(
                AdobeProperty.SELECT_AREA to shelf.getValue().abbrev,
                AdobeProperty.MOVE_AREA to Screen.transitionLabel(transitionFrom.getValue()).orEmpty()
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps a pending deletion confirmation from outliving the view that showed it.
        messageDialog?.dismiss()
    }

    override fun onPositiveButtonClicked(tag: Int) {
        when (tag) {
            // Only the deletion confirmation uses tag 1; positive answers with any other tag are
            // ignored.
            1 -> libraryViewModel.getValue().deleteTalbetixCache()
            else -> {}
        }
    }

    override fun onNegativeButtonClicked(tag: Int) { }

    /**
     * Clearing the reference stops onDestroyView from dismissing a dialog that is already gone.
     */
    override fun onDismissed(tag: Int) { messageDialog = null }

    override fun onCancelled(tag: Int) {  }
}
