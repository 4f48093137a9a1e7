/*
 * Carries the text-article list's arguments through a Bundle. toBundle writes three keys and
 * fromBundle reads the same keys back, so the key strings must match in both. The Builder lets
 * callers set isSample separately, and it defaults to false.
 */
package textarticle

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of selectTextArticleFragment (nav_graph_text_article): the edition title and the page to open on. */
class SelectTextArticleFragmentArgs(val editionTitle: String, val pageNumber: Int, val isSample: Boolean = false) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("editionTitle", editionTitle)
        putInt("pageNumber", pageNumber)
        putBoolean("isSample", isSample)
    }

    class Builder(private val editionTitle: String, private val pageNumber: Int) {
        private var isSample = false

        fun setIsSample(isSample: Boolean) = apply { this.isSample = isSample }

        fun build() = SelectTextArticleFragmentArgs(editionTitle, pageNumber, isSample)
    }

    companion object {
        /**
         * Throws if editionTitle is missing, while a missing pageNumber or isSample reads back as
         * 0 or false.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelectTextArticleFragmentArgs(
            requireNotNull(bundle.getString("editionTitle")), bundle.getInt("pageNumber"), bundle.getBoolean("isSample"),
        )
    }
}
