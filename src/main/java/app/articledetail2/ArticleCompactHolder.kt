/*
 * Fills one related-article row from an ArticleItemArticle. It sets the title's read state and
 * text, the body, a thumbnail, a divider shown only for the selected article, optional
 * device-status styling and a row click handler. renderRelation rewrites each of these views on
 * every call, so it must run on each bind of a recycled row.
 */
package app.articledetail2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.NewsItemBaseBinding3
import app.nav.applyDeviceStatus
import app.nav.loadImage
import app.nav.setRead
import app.settings.model.ArticleItem

class ArticleCompactHolder(val binding: NewsItemBaseBinding3) : RecyclerView.ViewHolder(binding.root),
    ArticleRelationRenderer {

    override fun renderRelation(
        article: ArticleItem.ArticleItemArticle,
        articleClickListener: (ArticleItem) -> Unit,
        deviceStatus: AppEnvironment,
        showStatus: Boolean
    ) {
        binding.titleView.setRead(article.read)
        binding.titleView.text = article.title
        binding.bodyView.text = article.body
        binding.imageView.loadImage(article.thumbUrl, true)

        // Visibility is set in both branches, so a recycled row that showed the divider for a
        // selected article hides it again.
        binding.dividerView.visibility = if (article.selected) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (showStatus) {
            itemView.applyDeviceStatus(deviceStatus)
        }

        // A new listener is built on every bind and replaces the previous one, so a recycled row
        // reports the article it now shows.
        binding.root.setOnClickListener(MediaClickListener(1, article, articleClickListener))
    }
}
