/*
 * Shows a three-page walkthrough in a tabbed pager and wires up its buttons. One button advances
 * the page and wraps back to the first page after the last. Another opens a separate app or its
 * store listing. A third opens the viewer on a sample package and logs an analytics event. The
 * binding is created in onCreateView, used in onViewCreated and cleared in onDestroyView, so every
 * later use goes through null-safe access.
 */
package com.pelnetia.shimbun.ui.walkthrough

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pelnetia.shimbun.BuildConfig
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.model.TalbetixPackage
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding.AbstractTabbedPagerBinding
import app.domain.ArticleCategory
import app.domain.RegionCode
import app.articledetail.PagerClickListener
import app.nav.navigateIfDestination
import app.nav.setOnClickAction
import org.koin.android.ext.android.inject
import app.analytics.AnalyticsEvent
import walkthrough.WalkThroughPagerAdapter
import app.navigation.WalkThroughToViewerAction
import java.util.Date

class WalkThroughTutorialFragment : Fragment() {

    /**
     * The tracker is resolved on the first value access, which happens only in the sample button's
     * handler.
     */
    val analyticsTracker: Lazy<CompositeAnalytics> = inject()
    /**
     * Sets the page order, and its size decides where goNextPage wraps back to the start.
     */
    private val layoutIds = listOf(
        R.layout.item_walk_through_1,
        R.layout.item_walk_through_2,
        R.layout.item_walk_through_3
    )
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no reference to
     * a destroyed view hierarchy.
     */
    private var binding: AbstractTabbedPagerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_walk_through_tutorial,
                container,
                false
            )

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = WalkThroughPagerAdapter(layoutIds)
        binding?.apply {
            viewPager.adapter = adapter
            // The empty configure lambda gives the tabs no text, so they act only as page
            // indicators kept in sync with the pager.
            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { _, _ -> }.attach()
            // Passes the following index: on the last page (index 2) it passes 3, which equals
            // layoutIds.size, so goNextPage returns to initialPage.
            loginButton.setOnClickListener { goNextPage(viewPager.currentItem + 1) }
            openNewsAppText.setOnClickListener { openAppOrPlayStore(it.context) }
            // Looked up by id on the root and asserted non-null, so a layout without this id
            // throws at this point.
            root.findViewById<View>(R.id.button_walk_through_login)!!.setOnClickListener(PagerClickListener(4, this@WalkThroughTutorialFragment))
            openSampleButton.setOnClickAction {
                // Opens the viewer with the bundled sample edition
                navigateIfDestination(
                    WalkThroughToViewerAction(
                        TalbetixPackage(
                            "",
                            "",
                            BuildConfig.SERVER + "/sampleviewer/SAMPLE/1500/SAMPLE.xml",
                            ArticleCategory.MO,
                            RegionCode.TOKYO,
                            "0",
                            Date(),
                            0
                        )
                    ),
                    R.id.walkThroughTutorialFragment
                )
                // Logged after the navigation call, with no extra event parameters.
                analyticsTracker.value.trackEvent(
                    AnalyticsEvent.LOGIN_SAMPLE,
                    emptyMap()
                )
            }
        }
    }

    /**
     * Only a value equal to the page count wraps to initialPage; any other value is set on the
     * pager as it is.
     */
    private fun goNextPage(position: Int) {
        binding?.viewPager?.let { viewPager ->
            viewPager.currentItem = if (position == layoutIds.size) {
                initialPage
            } else {
                position
            }
        }
    }

    /**
     * If launching fails, for example when the app is not installed and no launch intent is
     * returned, the catch opens a market details link for the same package.
     */
    private fun openAppOrPlayStore(context: Context) {
        val packageName = "com.example.newsapp"
        try {
            context.startActivity(
                context.packageManager.getLaunchIntentForPackage(packageName)
            )
        } catch (e: Exception) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = "market://details?id=$packageName".toUri()
                }
            )
        }
    }

    companion object {
        /**
         * Index the pager returns to after the last walkthrough page.
         */
        const val initialPage = 0
    }
}
