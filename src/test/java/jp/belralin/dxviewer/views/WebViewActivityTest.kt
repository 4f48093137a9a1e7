/*
 * Starts WebViewActivity with no active network and a link padded with a space and a newline, and
 * checks that an error dialog shows. After the dialog is dismissed, the trimmed link must be
 * loaded and the AlertDialogs registry must be empty.
 */
package jp.belralin.dxviewer.views

import alert.AlertDialogs
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun offlineShowsErrorThenLoadsTheLinkOnDismiss() {
        val app = RuntimeEnvironment.getApplication()
        // A null active network makes the device count as offline when the activity checks it.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val intent = Intent(app, WebViewActivity::class.java).putExtra("Link", " http://127.0.0.1/a\n")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        // Idling runs the work posted by the dismissal, and the link is loaded then.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1/a", shadowOf(activity.webView).lastLoadedUrl)
        assertEquals(0, AlertDialogs.showing.size())
    }
}
