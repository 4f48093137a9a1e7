/*
 * Puts the viewer-region settings fragment into a themed activity on the application's own Koin
 * graph. It checks the button in the list row at adapter position 2, then polls the store until
 * that region is saved. The test expects that row to be OSAKA, which ties the list's order to that
 * enum value.
 */
package com.pelnetia.shimbun.ui.settings

import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.local.LocalDataStore
import app.domain.ShelfRegion
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleUntil

/** The viewer-region setting, on the app's own Koin graph: choosing a region stores it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class SettingViewerLocaleFragmentTest {
    /**
     * Stops the Koin context the application started, so the next test can start its own.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun choosingARegionStoresIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_Shimbun) }.setup().get()
        val fragment = SettingViewerLocaleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)!!
        // The list fills once the regions load; before that there is no row at position 2.
        idleUntil { list.adapter!!.itemCount > 0 }
        (list.findViewHolderForAdapterPosition(2)!!.itemView as CompoundButton).isChecked = true
        // Taken from the application's Koin graph, the same graph the fragment draws on.
        val store = GlobalContext.get().get<LocalDataStore>()
        // Polled, since the store may not hold the new region the moment the button is checked.
        idleUntil { runBlocking { store.getUserSetting() }.viewerLocale == ShelfRegion.OSAKA }
        assertEquals(ShelfRegion.OSAKA, runBlocking { store.getUserSetting() }.viewerLocale)
    }
}
