package app.articledetail2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.ItemNewsTextBaseBinding
import app.nav.applyDeviceStatus
import app.nav.loadImage
import app.nav.setRead
import app.settings.model.ArticleItem

/**
 * Binds a related article into the text-and-image row layout: title with read state, summary,
 * thumbnail, a selection divider, optional device-status styling and a click handler that carries
 * this article.
 */
class ArticleItemHolder(val binding: ItemNewsTextBaseBinding) :
    RecyclerView.ViewHolder(binding.root), ArticleRelationRenderer {

    override fun renderRelation(
        article: ArticleItem.ArticleItemArticle,
        articleClickListener: (ArticleItem) -> Unit,
        deviceStatus: AppEnvironment,
        showStatus: Boolean
    ) {
        binding.title.setRead(article.read)
        binding.title.text = article.title
        binding.summary.text = article.body
        binding.image.loadImage(article.thumbUrl, true)

        // Both branches are needed because a recycled row may still show the divider from a
        // selected article.
        binding.divider.visibility = if (article.selected) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (showStatus) {
            itemView.applyDeviceStatus(deviceStatus)
        }

        // Setting a new listener replaces the old one, so the row always reports its current
        // article.
        binding.root.setOnClickListener(ArticleTapListener(articleClickListener, article, 1))
    }

}
