/*
 * Binds an article to a medium row with an image: title with read state, formatted date, movie
 * icon, hidden key icon, selection divider and optional device status. Taps go to the article
 * callback.
 */
package app.articledetail2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelnetia.shimbun.android.R

import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.NewsItemImageBaseBinding
import app.nav.DateFormatter
import app.nav.ImageBindingAdapter
import app.settings.model.ArticleItem

class ArticleMediumHolder(val binding: NewsItemImageBaseBinding) : RecyclerView.ViewHolder(binding.root),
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
            // A null dateTime gives null text, so a recycled row shows no stale date.
            datetime.text = article.dateTime?.let { DateFormatter.format(it) }

            icMovie.visibility = if (article.hasMovie) View.VISIBLE else View.GONE
            icKey.visibility = View.GONE
            // Unlike the small and image holders, this goes through loadImage and supplies the
            // medium no-image drawable along with thumbUrl.
            ImageBindingAdapter.loadImage(image, article.thumbUrl, R.drawable.news_no_img_medium, true)
            divider.visibility = if (article.selected) View.VISIBLE else View.GONE
            if (withStatus) {
                ImageBindingAdapter.applyDeviceStatus(itemView, deviceStatus)
            }
            // ArticleTapListener calls the callback with the article for every type, including 0.
            binding.root.setOnClickListener(
                ArticleTapListener(
                    articleClickListener,
                    article,
                    0
                )
            )
        }
    }
}
