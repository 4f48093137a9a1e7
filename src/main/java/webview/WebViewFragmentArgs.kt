package webview

import android.os.Bundle
import androidx.navigation.NavArgs

/** The web view's argument (webViewFragment, webViewFragmentOnTextArticle): the page to open. */
class WebViewFragmentArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs =
            WebViewFragmentArgs(requireNotNull(bundle.getString("url")) { "Required argument \"url\" is missing" })
    }
}
