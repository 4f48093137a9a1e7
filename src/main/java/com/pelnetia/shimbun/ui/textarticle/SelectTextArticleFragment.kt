/*
 * Shows the articles of one edition as a list and opens a chosen article either in the page viewer
 * activity or in the text article screen. onCreateView inflates the binding, builds the adapter
 * with a click listener that logs an analytics event before each transition, and sets the shared
 * edition title from the nav args. onViewCreated observes the article list, refills the adapter on
 * each emission, and then starts the load. The binding and adapter are lateinit, so onViewCreated
 * relies on onCreateView having run first.
 */
package com.pelnetia.shimbun.ui.textarticle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.viewer.ViewerActivity
import app.databinding.RecyclerListBaseBinding
import androidx.recyclerview.widget.DividerItemDecoration as ItemDividerDecoration
import kotlinx.coroutines.launch
import app.download.TextArticleDetail as ArticleDetailDto
import app.model.TextPage
import app.nav.navigateIfDestination
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.textarticle.ArticleClickListener
import app.textarticle.SelectTextArticleAdapter
import app.textarticle.SelectTextArticleViewModel
import app.textarticle.TextArticleActivityViewModel
import textarticle.SelectTextArticleFragmentArgs as TextArticleArgs
import textarticle.TextArticleDirections
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent

class SelectTextArticleFragment : Fragment() {

    /**
     * Activity-scoped, so the title written here is seen by the hosting activity and any other
     * fragment in it.
     */
    private val editionTitleViewModel by activityViewModel<TextArticleActivityViewModel>()
    /**
     * Fragment-scoped, so the loaded articles outlive view recreation; onViewCreated uses that to
     * tell a first load from a return.
     */
    private val articleViewModel by viewModel<SelectTextArticleViewModel>()
    private val args by navArgs<TextArticleArgs>()
    private lateinit var binding: RecyclerListBaseBinding
    private lateinit var adapter: SelectTextArticleAdapter
    private val analyticsTracker: CompositeAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_text_article,
            container,
            false
        )

        adapter = SelectTextArticleAdapter(object : ArticleClickListener {
            override fun onShareClick(textArticle: ArticleDetailDto) {
                analyticsTracker.trackEvent(
                    AnalyticsEvent.INDEX_VIEWER,
                    mapOf(
                        Pair(AdobeProperty.ARTICLE_ID, textArticle.externalArticleId),
                        Pair(AdobeProperty.ARTICLE_TITLE, textArticle.title)
                    )
                )
                val context = requireContext()
                // With CLEAR_TOP and SINGLE_TOP, an existing ViewerActivity in the task is brought
                // forward and receives the extras in a new intent instead of a second copy being
                // stacked.
                context.startActivity(
                    Intent(context, ViewerActivity::class.java)
                        .putExtra("bundle_page_number", textArticle.pageNumber)
                        .putExtra(
                            "bundle_external_article_id",
                            textArticle.externalArticleId
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }

            override fun onArticleClick(textArticle: ArticleDetailDto) {
                analyticsTracker.trackEvent(
                    AnalyticsEvent.INDEX_TEXT,
                    mapOf(
                        Pair(AdobeProperty.ARTICLE_ID, textArticle.externalArticleId),
                        Pair(AdobeProperty.ARTICLE_TITLE, textArticle.title)
                    )
                )

                // The destination carries the sample flag from this screen's args and the view
                // model's article ids, which stays null while articleIds is null.
                this@SelectTextArticleFragment.navigateIfDestination(
                    TextArticleDirections(
                        textArticle.externalArticleId,
                        TransitionFrom(TransitionFrom.TransitionSource.INDEX),
                    )
                        .setIsSample(this@SelectTextArticleFragment.args.isSample)
                        .setSelectableArticleIds(articleViewModel.articleIds?.toTypedArray()),
                    R.id.selectTextArticleFragment,
                )
            }
        })
        binding.recyclerView.adapter = adapter
        // Orientation 0 is DividerItemDecoration.HORIZONTAL.
        binding.recyclerView.addItemDecoration(
            ItemDividerDecoration(
                requireContext(),
                0
            )
        )

        // Publishes this edition's title from the nav args to the activity-wide view model.
        editionTitleViewModel.mutableTitle.value = args.editionTitle

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning to this screen logs it again.
        analyticsTracker.trackScreen(Screen.SELECT_TEXT_ARTICLE, emptyMap())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Captured before observing: null means nothing was loaded yet in this view model, so only
        // that first delivered list triggers the scroll below.
        val needSelectEdition = articleViewModel.articles.value == null
        articleViewModel.articles.observe(viewLifecycleOwner) { pages ->
            adapter.items.clear()
            adapter.items.addAll(pages)
            // The whole list is replaced, so every row is rebound on each emission.
            adapter.notifyDataSetChanged()

            // Only scroll to the current edition when the list was not loaded before
            if (!needSelectEdition) {
                return@observe
            }

            // Finds the first TextPage whose id equals args.pageNumber; for pages [header, page 3,
            // page 4] and pageNumber 3 this gives 1, and with no match it gives -1.
            val position = pages.indexOfFirst { it is TextPage && it.id == args.pageNumber }
            binding.recyclerView.scrollToPosition(position)
        }

        // Runs on every view creation, even when articles are already present; those later
        // emissions refill the list without scrolling.
        articleViewModel.launch { articleViewModel.loadTextArticles() }
    }
}
