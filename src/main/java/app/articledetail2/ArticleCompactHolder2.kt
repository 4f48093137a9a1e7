/*
 * Binds one article to a compact text-only row: read state and title, formatted date, movie icon,
 * selection divider, optional device status, and a tap handler that hands the article back through
 * MediaClickListener.
 */
package app.articledetail2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.NewsItemBaseBinding2
import app.nav.DateFormatter
import app.nav.ImageBindingAdapter
import app.settings.model.ArticleItem

class ArticleCompactHolder2(val binding: NewsItemBaseBinding2) : RecyclerView.ViewHolder(binding.root),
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
            // A null dateTime sets the text to null, which clears a date left by an article this
            // reused holder showed before.
            dateTimeText.text = article.dateTime?.let { DateFormatter.format(it) }
            movieIcon.visibility = if (article.hasMovie) View.VISIBLE else View.GONE
            keyIcon.visibility = View.GONE
            divider.visibility = if (article.selected) View.VISIBLE else View.GONE
            if (withStatus) {
                ImageBindingAdapter.applyDeviceStatus(itemView, deviceStatus)
            }
            // MediaClickListener takes type first, then the item, then the callback. Type 0 casts
            // them to ArticleItemArticle and (ArticleItem) -> Unit.
            binding.root.setOnClickListener(
                MediaClickListener(
                    0,
                    article,
                    articleClickListener
                )
            )
        }
    }
}
