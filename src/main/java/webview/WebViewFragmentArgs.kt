package webview

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the web view destinations: the URL to load. */
class WebViewFragmentArgs(val url: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("url", url) }

    class Builder(private val url: String) {
        fun build() = WebViewFragmentArgs(url)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewFragmentArgs(requireNotNull(bundle.getString("url")))
    }
}
