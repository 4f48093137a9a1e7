/*
 * Opens two HelpLibraryActivity instances and calls finishAllActivities on the second. Once the
 * main looper is drained, both must be finishing, so the call reaches the other live instance as
 * well as its own.
 */
package app.viewer3

import jp.belralin.dxviewer.views.HelpLibraryActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class FinishBroadcastActivityTest {
    @Test
    fun finishAllClosesEveryViewerActivity() {
        val first = Robolectric.buildActivity(HelpLibraryActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(HelpLibraryActivity::class.java).setup().get()
        second.finishAllActivities()
        // Idling the main looper runs anything the call posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isFinishing)
        assertTrue(second.isFinishing)
    }
}
