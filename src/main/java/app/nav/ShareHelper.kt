package app.nav

import android.app.Activity
import android.content.Intent

/** Sharing an article link through the system share sheet. */
object ShareHelper {
    /** Opens the share sheet for [url] with [title] as subject and returns the chooser intent it started. */
    fun createIntent(activity: Activity, url: String, title: String): Intent {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, url)
        return Intent.createChooser(send, title).also { activity.startActivity(it) }
    }
}
