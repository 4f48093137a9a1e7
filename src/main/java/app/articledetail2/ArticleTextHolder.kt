/*
 * Binds an article to a text row that shows its body as well as its title, with read state,
 * formatted date, movie icon, hidden key icon, selection divider and optional device status. Taps
 * go to the article callback.
 */
package app.articledetail2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.NewsItemBaseBinding
import app.nav.DateFormatter
import app.nav.ImageBindingAdapter
import app.settings.model.ArticleItem

class ArticleTextHolder(val binding: NewsItemBaseBinding) : RecyclerView.ViewHolder(binding.root),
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
            // Only this holder fills a body view. article.body is set as it is, with no trimming.
            body.text = article.body
            datetime.text = article.dateTime?.let { DateFormatter.format(it) }
            icMovie.visibility = if (article.hasMovie) View.VISIBLE else View.GONE
            icKey.visibility = View.GONE
            divider.visibility = if (article.selected) View.VISIBLE else View.GONE
            if (withStatus) {
                ImageBindingAdapter.applyDeviceStatus(itemView, deviceStatus)
            }
            // GenericClickListener takes data, type and item in that order. Type 0 casts data to
            // (ArticleItem) -> Unit and item to ArticleItemArticle.
            binding.root.setOnClickListener(
                GenericClickListener(
                    articleClickListener,
                    0,
                    article
                )
            )
        }
    }
}
