package app.nav

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * Hands the URL of a link span to the app instead of opening it in a browser.
 */
class UrlClickSpan(private val onUrlClick: (String) -> Unit, private val span: URLSpan) : ClickableSpan() {
    override fun onClick(widget: View) {
        onUrlClick(span.url)
    }
}
