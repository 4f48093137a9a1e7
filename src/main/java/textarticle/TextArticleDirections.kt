/*
 * Describes the navigation to the article pager. actionId names the action, and arguments builds a
 * new Bundle on each read from the article id, origin, optional selectable ids and sample flag.
 * The setters return this, so calls can be chained before navigating.
 */
package textarticle

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R

/** From the article list to the article pager (nested_nav_graph_article) on [articleId]. */
class TextArticleDirections(private val articleId: String, private val from: TransitionFrom?) : NavDirections {
    private var isSample = false
    private var selectableArticleIds: Array<String>? = null

    fun setIsSample(isSample: Boolean) = apply { this.isSample = isSample }

    fun setSelectableArticleIds(ids: Array<String>?) = apply { selectableArticleIds = ids }

    override val actionId: Int get() = R.id.action_selectTextArticleFragment_to_nested_nav_graph_article

    override val arguments: Bundle get() = Bundle().apply {
        putString("article_id", articleId)
        putParcelable("from", from)
        // The key is written even when no ids were set, in which case it holds null.
        putStringArray("selectable_article_ids", selectableArticleIds)
        putBoolean("isSample", isSample)
    }
}
