/*
 * Binds an article to a headline row that shows only the title, read state and a selection
 * divider, and routes taps to the article callback through GenericClickListener.
 */
package app.articledetail2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.ItemNewsDividerBaseBinding
import app.nav.ImageBindingAdapter
import app.settings.model.ArticleItem

class ArticleHeadlineHolder(val binding: ItemNewsDividerBaseBinding) : RecyclerView.ViewHolder(binding.root),
        ArticleRelationRenderer {

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun renderRelation(
        article: ArticleItem.ArticleItemArticle,
        articleClickListener: (ArticleItem) -> Unit,
        deviceStatus: AppEnvironment,
        withStatus: Boolean
    ) {
        with(binding) {
            ImageBindingAdapter.setReadState(title, article.read)
            title.text = article.title
            // Set to VISIBLE or GONE on every bind, so a recycled row never keeps another
            // article's divider.
            divider.visibility = if (article.selected) View.VISIBLE else View.GONE
            if (withStatus) {
                ImageBindingAdapter.applyDeviceStatus(itemView, deviceStatus)
            }
            // Type 1 makes GenericClickListener cast data back to (ArticleItem) -> Unit and item
            // to ArticleItemArticle before calling it.
            binding.root.setOnClickListener(
                GenericClickListener(
                    articleClickListener,
                    1,
                    article
                )
            )
        }
    }
}
