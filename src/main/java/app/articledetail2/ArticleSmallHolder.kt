/*
 * Binds an article to a small row with a thumbnail: title with read state, formatted date, movie
 * icon, hidden key icon, a divider shown only for the selected article, and optional device
 * status.
 */
package app.articledetail2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.NewsItemImageBaseBinding2
import app.nav.DateFormatter
import app.nav.ImageBindingAdapter
import app.settings.model.ArticleItem

class ArticleSmallHolder(val binding: NewsItemImageBaseBinding2) : RecyclerView.ViewHolder(binding.root),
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
            ImageBindingAdapter.setReadState(titleText, article.read)
            titleText.text = article.title
            dateTimeText.text = article.dateTime?.let { DateFormatter.format(it) }

            movieIcon.visibility = if (article.hasMovie) View.VISIBLE else View.GONE
            // The key icon is hidden on every bind, whatever the article holds.
            keyIcon.visibility = View.GONE
            // loadThumbnail takes no fallback drawable, unlike the loadImage call in the medium
            // holder.
            ImageBindingAdapter.loadThumbnail(imageView, article.thumbUrl, true)
            divider.visibility = if (article.selected) View.VISIBLE else View.GONE
            if (withStatus) {
                ImageBindingAdapter.applyDeviceStatus(itemView, deviceStatus)
            }
            // ArticleClickHandler passes the article to the callback on any tap, whatever the
            // type.
            binding.root.setOnClickListener(
                ArticleClickHandler(
                    articleClickListener,
                    article,
                    0
                )
            )
        }
    }
}
