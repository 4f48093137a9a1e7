/*
 * Checks the viewer engine's own bookmark controls. The test opens the viewer through
 * StubEditionServer, then swaps the hosted delegate fragment for a fresh one that keeps the header
 * on. It adds a bookmark and reads the bookmark panel's list. The fresh fragment copies the hosted
 * one's arguments and its zoom and title listeners, and then becomes the static instance. Each
 * wait is a server.pump call with a condition.
 */
package com.pelnetia.shimbun.ui.viewer

import android.os.Bundle
import android.view.View
import app.adapter.IndexAdapter
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubEditionServer

/** The engine with its own menu (the host turns it off with showsHeader = false): bookmark button and panel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class, qualifiers = "w480dp-h800dp") // the viewer fills the 480 x 800 window
class ViewerBookmarkTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own server.
     */
    private val server = StubEditionServer()

    /**
     * startKoin fails while a global Koin context is still running, so Koin is stopped after each
     * test and the server with it.
     */
    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun addingABookmarkListsItInTheBookmarkPanel() {
        val activity = server.openViewer()
        val hosted = ViewerDelegateFragment.instance!! // swapped for one with the host's wiring, showsHeader left on
        val engine = ViewerDelegateFragment().apply {
            // Copying the hosted arguments keeps the edition to open, and page 2 becomes the page
            // the new engine opens on. That page is the one the bookmark row later shows as "2".
            arguments = Bundle(hosted.arguments).apply { putInt("jp.belralin.dxviewer.intent.extra.PAGE_NUMBER", 2) }
            onZoomListener = hosted.onZoomListener
            titleListener = hosted.titleListener
        }
        // commitNow replaces the fragment synchronously, so the new fragment is attached before
        // the static instance is pointed at it.
        hosted.parentFragmentManager.beginTransaction().replace(R.id.container_viewer, engine).commitNow()
        // Code that reads ViewerDelegateFragment.instance now reaches the fragment on screen
        // rather than the removed one.
        ViewerDelegateFragment.instance = engine
        // The counts below read the bookmark list's adapter, so the wait covers the adapter as
        // well as the page load.
        server.pump { engine.viewerView?.currentPage?.isLoaded == true && engine.bookmarkList?.adapter != null }
        val list = engine.bookmarkList!!
        assertEquals(0, list.adapter!!.itemCount)

        // The first click adds the bookmark and the second opens the menu's bookmark panel. The
        // new row exists only after layout, hence the pump on the first view holder.
        activity.findViewById<View>(R.id.imgAddBookmark)!!.performClick()
        activity.findViewById<View>(R.id.yappa_menu_bookmark)!!.performClick()
        server.pump { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.VISIBLE, engine.bookmarkLayout.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("2", (list.findViewHolderForAdapterPosition(0) as IndexAdapter.Holder).title.text.toString())

        activity.findViewById<View>(R.id.imgAddBookmark)!!.performClick() // the same page again: no second row
        assertEquals(1, list.adapter!!.itemCount)
    }
}
