/*
 * Hosts the viewer screen. It places the viewer fragment in its container and mirrors view-model
 * LiveData into the toolbar title, subtitle, progress bar and toolbar visibility. A fresh start
 * creates the fragment in onCreate. onNewIntent swaps in a new one when the open activity receives
 * an article ID, reusing the launch arguments. The index menu item follows highlightVisibleData
 * through menu invalidation.
 */
package com.pelnetia.shimbun.ui.viewer

import app.analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.navigation.navArgs
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import app.databinding.ViewerBaseBinding
import app.viewer2.ViewerFragment as InteractionFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resource.DisplayUtils
import app.session.OneTimeValue
import storage.StorageInitializer
import app.config2.StringUtils
import viewercomponents.ViewerActivityArgs as ViewerArgs

class ViewerActivity : AppCompatActivity(), InteractionFragment.OnFragmentInteractionListener {

    private lateinit var binding: ViewerBaseBinding

    private val args by navArgs<ViewerArgs>()

    private val viewModel: ViewerViewModel by viewModel()

    // Analytics（遅延注入）
    private val analytics: CompositeAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_viewer)

        //ツールバー設定
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing ID becomes an empty label rather than null.
        DisplayUtils.INSTANCE.label = args.talbetixPackage.getId().orEmpty()

        StorageInitializer.initialize(true, applicationContext)

        // 最初はこのViewerActivityが起動された場合は、ここでFragmentを生成する（それ以外はonNewIntentから）
        if (savedInstanceState == null) {
            // Only a fresh start creates the fragment, because on recreation the fragment manager
            // restores the previous one.
            supportFragmentManager.commit {
                replace(binding.container.id, ViewerFragment.Factory.newInstance(args))
            }
        }

        //タイトル表示（小タイトル含む）
        viewModel.titleData.observe(this, FunctionObserver { title ->
            //テキスト
            if(binding.subtitleBinding.titleText.text != title.displayTitle)
                // Assigning only when the text differs skips redundant updates on each emission.
                binding.subtitleBinding.titleText.text = title.displayTitle
            //小タイトル
            val subTitle =
                if(!title.subTitle.isNullOrBlank()) title.subTitle
                else if (!title.leftSubTitle.isNullOrBlank() && !title.rightSubTitle.isNullOrBlank())
                    // A non-blank subTitle wins. Otherwise both side titles must be non-blank, so
                    // left "A" and right "B" give "A / B". Any other combination clears the
                    // subtitle.
                    StringUtils.join(title.leftSubTitle, " / ", title.rightSubTitle)
                else ""
            if (binding.subtitleBinding.subTitleText.text != subTitle) {
                binding.subtitleBinding.subTitleText.text = subTitle
            }
        })

        //進捗更新
        viewModel.pageNumberData.observe(this, FunctionObserver { (pageNumber, maxPage)  ->
            binding.progressBar.apply {
                // The bar shows only until the last page: page 3 of 10 shows it, page 10 of 10
                // hides it.
                visibility = if(pageNumber!= maxPage) View.VISIBLE else View.GONE
                max = maxPage
                progress = pageNumber
            }
        })

        //ツールバー表示
        viewModel.loadingData.observe(this, FunctionObserver {
            binding.containerToolbar.visibility= if(it) View.VISIBLE else View.GONE
        })

        //目次ボタン表示制御
        viewModel.highlightVisibleData.observe(this, FunctionObserver {
            // Invalidating leads to onPrepareOptionsMenu, which reads the new value to enable or
            // dim the index item.
            invalidateOptionsMenu()
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_viewer, menu)
        return true
    }

    /** このActivityが *既に開かれている場合* にcallされるonNewIntentのoverride。 */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        //intentのデータから記事IDとページ番号を取得する
        val externalArticleId = intent.getStringExtra("bundle_external_article_id") ?: return
        // The method has already returned if the article ID extra is absent, leaving the current
        // fragment in place. A missing page number becomes -1.
        val pageNumber = intent.getIntExtra("bundle_page_number", -1)

        // ViewerFragmentを差し替える
        supportFragmentManager.commit {
            // The new arguments are a copy of the launch arguments with three keys overwritten, so
            // the activity's own args stay unchanged.
            replace(
                binding.container.id,
                ViewerFragment.Factory.newInstance(
                    ViewerArgs(HashMap(args.arguments).apply {
                        put("externalArticleId", externalArticleId)
                        put("pageNumber", pageNumber)
                        put("fromTextArticle", true)
                    })
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.item_index -> {
                // 記事目次
                viewModel.titleData.value?.displayTitle?.let { title ->
                    viewModel.toastData.value = OneTimeValue(title)
                }
                // The event is logged with no parameters even when no title was available for the
                // toast.
                analytics.trackEvent(AnalyticsEvent.VIEWER_INDEX, emptyMap())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        // A value that is not yet set counts as disabled.
        val enabled = viewModel.highlightVisibleData.value ?: false
        menu?.findItem(R.id.item_index)?.apply {
            isEnabled = enabled
            // mutate keeps the alpha change off drawable state shared with other users of the
            // icon. 255 is opaque, and 96 dims the disabled item.
            icon?.mutate()?.setAlpha(if (enabled) 255 else 96)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
