package com.pelnetia.shimbun.ui.textarticle

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.ZipEditionStore
import app.repository.TextArticleRepository
import app.textarticle.SelectTextArticleViewModel
import app.textarticle.TextArticleActivityViewModel
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.article
import testing.installEdition

@RunWith(RobolectricTestRunner::class)
class TextArticleActivityTest {
    @After
    fun tearDown() { stopKoin() }

    @Test
    fun editionArticlesAreListedUnderTheirPages() {
        val app = RuntimeEnvironment.getApplication()
        installEdition(app, "Front" to article("a1", "Rain", "Wet.") + article("a2", "Snow", "Cold."), "Sports" to article("a3", "Goal", "One."))
        startKoin { modules(module {
            single { TextArticleRepository(ZipEditionStore()) }
            single { CompositeAnalytics(emptyList()) }
            viewModel { TextArticleActivityViewModel(get()) }
            viewModel { SelectTextArticleViewModel(get()) }
        }) }
        val intent = Intent(app, TextArticleActivity::class.java).putExtra("bundle_edition_title", "Morning").putExtra("bundle_page_number", 2)
        val activity = Robolectric.buildActivity(TextArticleActivity::class.java, intent).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments[0].requireView() as RecyclerView
        val deadline = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it).let { v -> (v as? TextView ?: v.findViewById(R.id.itemTitle))!!.text.toString() } }
        assertEquals(listOf("Front", "Rain", "Snow", "Sports", "Goal"), rows)
        assertEquals("Morning", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.title)
    }
}
