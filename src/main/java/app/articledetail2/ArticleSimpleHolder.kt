/*
 * Binds only an article's title into a text row, with a divider for the selected article, optional
 * device-status styling and a click listener built with code 2. Unlike the other related-article
 * holders it shows no body, image or read state.
 */
package app.articledetail2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.ViewTextBindingBase
import app.nav.applyDeviceStatus
import app.settings.model.ArticleItem

class ArticleSimpleHolder(val binding: ViewTextBindingBase) : RecyclerView.ViewHolder(binding.root),
    ArticleRelationRenderer {

    override fun renderRelation(
        article: ArticleItem.ArticleItemArticle,
        articleClickListener: (ArticleItem) -> Unit,
        deviceStatus: AppEnvironment,
        showStatus: Boolean
    ) {
        binding.text.text = article.title

        // Set in both branches so a recycled row loses a divider shown for an earlier selected
        // article.
        binding.divider.visibility = if (article.selected) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (showStatus) {
            itemView.applyDeviceStatus(deviceStatus)
        }

        binding.root.setOnClickListener(ArticleClickListener(articleClickListener, article, 2))
    }
}
