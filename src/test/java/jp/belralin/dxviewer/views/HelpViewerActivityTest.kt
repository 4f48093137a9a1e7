/*
 * Opens HelpViewerActivity with the toolbox extra set. It checks that the base layout holds two
 * children and that one click on that layout finishes the activity.
 */
package jp.belralin.dxviewer.views

import android.content.Intent
import android.widget.RelativeLayout
import com.pelnetia.shimbun.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * setup runs onCreate through onResume, so the layout is complete before it is read.
 */
@RunWith(RobolectricTestRunner::class)
class HelpViewerActivityTest {
    @Test
    fun toolboxHelpShowsOneImageAndATapCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HelpViewerActivity::class.java)
            .putExtra("jp.belralin.dxviewer.intent.extra.IS_TOOLBOX", true)
        val activity = Robolectric.buildActivity(HelpViewerActivity::class.java, intent).setup().get()
        val base = activity.findViewById<RelativeLayout>(R.id.base_layout)!!
        assertEquals(2, base.childCount)
        base.performClick()
        assertTrue(activity.isFinishing)
    }
}
