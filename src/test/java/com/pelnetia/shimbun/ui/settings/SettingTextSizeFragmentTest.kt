/*
 * Adds the text-size settings fragment to a themed activity while the application's own Koin graph
 * supplies its store. It waits for the bar to show the stored size, drags the bar to its end, and
 * checks that the largest size is stored and that the title preview is scaled to it. The bar's
 * progress is compared with the size's ordinal, so the bar's steps and the enum order must match.
 */
package com.pelnetia.shimbun.ui.settings

import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.local.LocalDataStore
import app.domain.TextSize
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleUntil
import testing.touch

/** The text size setting, on the app's own Koin graph: its bar's steps are the text sizes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class SettingTextSizeFragmentTest {
    /**
     * Stops the Koin context the application started, so the next test can start its own.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun draggingTheBarToItsEndStoresTheLargestSizeAndPreviewsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_Shimbun) }.setup().get()
        val fragment = SettingTextSizeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val bar = fragment.requireView().findViewById<SeekBar>(R.id.seek_bar)!!
        val store = GlobalContext.get().get<LocalDataStore>()
        // Both conditions are needed: with zero width the drag would land nowhere, and the
        // progress must already mirror the stored size before the drag changes it.
        idleUntil { bar.width > 0 && bar.progress == runBlocking { store.getUserSetting() }.textSize.ordinal } // the stored size has loaded
        touch(bar, bar.width / 2f, bar.height / 2f, bar.width.toFloat()) // a finger drags the bar from its middle to its end
        // The last enum constant is the largest size.
        val largest = TextSize.values().last()
        // Polled, since the store may not hold the new size the moment the drag ends.
        idleUntil { runBlocking { store.getUserSetting() }.textSize == largest }
        assertEquals(largest, runBlocking { store.getUserSetting() }.textSize)
        val title = fragment.requireView().findViewById<TextView>(R.id.text_title)!!
        // sizeTitle is in sp, so the title's pixel size should be sizeTitle times the scaled
        // density, within 0.01 px.
        assertEquals(largest.sizeTitle * activity.resources.displayMetrics.scaledDensity, title.textSize, 0.01f)
        assertTrue(title.text.isNotEmpty())
    }
}
