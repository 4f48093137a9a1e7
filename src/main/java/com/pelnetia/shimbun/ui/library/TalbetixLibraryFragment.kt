/*
 * Library screen: a tab bar and pager over the shelves that the activity-scoped
 * TalbetixLibraryViewModel publishes, plus loading and failure views. A fresh creation starts the
 * initial load from the navigation arguments. Later updates rebuild the pager only when the shelf
 * ids change, move it to pageIndex, and show the failure view when loading ends with no shelves.
 * Each page is a LibraryFragment given its index, shelf id, an optional deep-link origin and the
 * first top promotion entry. The launch message and the dialog's fragment result both go to one
 * RemoteConfigDialogHandler.
 */
package com.pelnetia.shimbun.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.config.PromotionConfig
import app.databinding.EmptyBaseBinding
import app.library.InitialLoadTalbetixInfoCoroutine
import app.library.LibraryFragment
import app.library.TalbetixLibraryFragmentArgs
import app.library.TalbetixLibraryViewModel
import app.main.ClickDispatcher
import app.main.MessagingViewModel
import app.nav.RemoteConfigDialogHandler
import app.session.Failure
import app.settings.model.Shelf
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.dialog.RemoteConfigMessagingDialogFragment
import com.pelnetia.shimbun.ui.viewer.FunctionObserver
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The library: one tab and one LibraryFragment page per shelf region; a deep link's package opens on the first load. */
class TalbetixLibraryFragment : Fragment() {

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    val libraryViewModel: TalbetixLibraryViewModel by activityViewModel()
    private val messagingViewModel: MessagingViewModel by activityViewModel()
    private val args by navArgs<TalbetixLibraryFragmentArgs>()
    private val promotionConfig: PromotionConfig by inject()
    private lateinit var binding: EmptyBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment skips this step, so recreation does not start the load again. The
        // load runs in the activity-scoped view model's scope, so it outlives this fragment.
        if (savedInstanceState == null) {
            libraryViewModel.viewModelScope.launch {
                // The second argument is true exactly when a talbetix id came with the navigation
                // arguments.
                InitialLoadTalbetixInfoCoroutine.invoke(libraryViewModel, args.talbetixId != null, args.articleId,
                    args.talbetixId, args.appsFlyerDeepLinkSource)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_talbetix_library, container, false)
        // The tabs take their titles from the adapter's getPageTitle whenever an adapter is set.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.failedView.refreshClickListener = ClickDispatcher(1, this)
        binding.failedView.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        libraryViewModel.shelfTabs.observe(viewLifecycleOwner) { shelves ->
            // A reload with the same regions keeps the pages (and the tab the user is on).
            if ((binding.viewPager.adapter as? ShelfPagerAdapter)?.shelves?.map { it.id } != shelves.map { it.id }) {
                binding.viewPager.adapter = ShelfPagerAdapter(shelves)
            }
            // An empty shelf list shows the failure view at once, whatever the load state.
            binding.failedView.visibility = if (shelves.isEmpty()) View.VISIBLE else View.GONE
        }
        // A negative index leaves the current page as it is.
        libraryViewModel.pageIndex.observe(viewLifecycleOwner) { if (it >= 0) binding.viewPager.currentItem = it }
        // The remote-config launch message MainActivity offers is shown over the library; its link opens from here.
        val launchMessage = RemoteConfigDialogHandler(this)
        messagingViewModel.messagingLaunch.observe(viewLifecycleOwner, FunctionObserver(launchMessage))
        // Bound to the view lifecycle, so results under this key reach the handler only while the
        // view exists.
        parentFragmentManager.setFragmentResultListener(RemoteConfigMessagingDialogFragment.REQUEST_KEY_LAUNCH_MESSAGE, viewLifecycleOwner, launchMessage)
        libraryViewModel.loadStateLive.observe(viewLifecycleOwner) {
            // Any change in load state ends the loading view. The failure view is forced only when
            // no shelves are present and the state is not AutoLoginFailure.
            binding.loadingView.visibility = View.GONE
            if (it.value != Failure.AutoLoginFailure && libraryViewModel.shelfTabs.value.isNullOrEmpty()) {
                binding.failedView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Pages belong to the child fragment manager. Only the visible page is resumed, and pages far
     * from it are destroyed with their state saved.
     */
    private inner class ShelfPagerAdapter(val shelves: List<Shelf>) :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = shelves.size

        override fun getPageTitle(position: Int): CharSequence = shelves[position].name

        /**
         * The promotion entry is read when each page is created, so pages created before a
         * promotion fetch completes do not get it.
         */
        override fun getItem(position: Int): Fragment = LibraryFragment().apply {
            arguments = Bundle().apply {
                putInt("bundle_index", position)
                putSerializable("bundle_shelf", shelves[position].id)
                // Pages are told they were reached from a deep link only when a deep link ref came
                // with the arguments.
                args.deepLinkRef?.let {
                    putParcelable("bundle_transition_from",
                        TransitionFrom(TransitionFrom.TransitionSource.DEEP_LINK_WITH_PARAMETER, deeplinkRef = it))
                }
                putSerializable("bundle_top_promotion_info", promotionConfig.getTopPromotionInfo()?.list?.firstOrNull())
            }
        }
    }
}
