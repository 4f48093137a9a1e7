/*
 * Hosts one navigation graph under a toolbar and picks its start screen from intent extras. An
 * article id opens an article pager, a URL opens a web view, and otherwise a text-article
 * selection screen opens for an edition title and page. With an article id, the graph is set only
 * after the view model delivers external article ids, which become the pager's selectable list.
 * The toolbar title follows the view model's title.
 */
package com.pelnetia.shimbun.ui.textarticle

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.articledetail.ArticleDetailPagerFragmentArgs
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import app.databinding.AbstractToolbarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import textarticle.SelectTextArticleFragmentArgs
import app.textarticle.TextArticleActivityViewModel
import webview.WebViewFragmentArgs

class TextArticleActivity : AppCompatActivity() {

    private lateinit var binding: AbstractToolbarBinding

    private lateinit var navController: NavHostController

    private val viewModel: TextArticleActivityViewModel by viewModel()

    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored instance finishes at once instead of rebuilding its graph, so recreation
        // after a configuration change or process death closes the screen.
        if (savedInstanceState != null) {
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_text_article
        )

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navController = navHostFragment.navController as NavHostController

        val articleId = intent.getStringExtra("bundle_article_id")
        if (!articleId.isNullOrBlank()) {
            viewModel.loadExternalArticleIds()
            // Each emission of externalArticleIds calls navigateToArticle again and resets the
            // whole graph, so the pager restarts with the newly delivered list.
            viewModel.externalArticleIds.observe(this) { articleIds ->
                navigateToArticle(selectableArticleIds = articleIds)
            }
        } else {
            navigateToArticle()
        }

        // With no top-level destinations, every destination shows an up arrow. The lambda runs
        // when navigateUp has nothing to pop, finishing the activity and reporting the event as
        // handled.
        appBarConfiguration = AppBarConfiguration(
            topLevelDestinationIds = emptySet()
        ) {
            finish()
            true
        }
        delegate.setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        setupActionBarWithNavController(navController, appBarConfiguration)
        viewModel.title.observe(this) {
            binding.toolbar.title = it
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun navigateToArticle(selectableArticleIds: List<String>? = null) {
        val articleId = intent.getStringExtra("bundle_article_id")
        val editionTitle = intent.getStringExtra("bundle_edition_title") ?: ""
        // -1 is passed through when the intent carries no page number extra.
        val pageNumber = intent.getIntExtra("bundle_page_number", -1)
        val url = intent.getStringExtra("bundle_url")
        val isSample = intent.getBooleanExtra("bundle_is_sample", false)

        val inflater = navController.navInflater
        val navGraph = inflater.inflate(R.navigation.nav_graph_text_article)

        val destination: Int

        // An article id takes priority over a URL; for example, an intent with both opens the
        // pager and ignores the URL. Each branch assigns destination exactly once, as the val
        // requires.
        val bundle = if (!articleId.isNullOrBlank()) {
            destination = R.id.nested_nav_graph_article
            val from = intent.getParcelableExtra<TransitionFrom>("bundle_from")
            ArticleDetailPagerFragmentArgs.Builder(articleId)
                .setFrom(from)
                .setSelectableArticleIds(selectableArticleIds?.toTypedArray())
                .setIsSample(isSample)
                .build()
                .toBundle()
        } else if (!url.isNullOrBlank()) {
            destination = R.id.webViewFragmentOnTextArticle
            WebViewFragmentArgs.Builder(url)
                .build()
                .toBundle()
        } else {
            destination = R.id.selectTextArticleFragment
            SelectTextArticleFragmentArgs.Builder(editionTitle, pageNumber)
                .setIsSample(isSample)
                .build()
                .toBundle()
        }

        // The start destination must be set before setGraph, which navigates to it and passes
        // bundle as its arguments.
        navGraph.setStartDestination(destination)
        navController.setGraph(navGraph, bundle)
    }

}
