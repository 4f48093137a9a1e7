/*
 * Binds an article to a row with a thumbnail image and title, plus read state, selection divider
 * and optional device status. Tapping passes the article to the callback.
 */
package app.articledetail2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.ItemNewsImageBaseBinding
import app.nav.ImageBindingAdapter
import app.settings.model.ArticleItem

class ArticleImageHolder(val binding: ItemNewsImageBaseBinding) : RecyclerView.ViewHolder(binding.root),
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
            // Uses thumbUrl, not imageUrl. It calls loadThumbnail, which takes no fallback
            // drawable, unlike the loadImage calls in the medium and large holders.
            ImageBindingAdapter.loadThumbnail(image, article.thumbUrl, true)
            divider.visibility = if (article.selected) View.VISIBLE else View.GONE
            if (withStatus) {
                ImageBindingAdapter.applyDeviceStatus(itemView, deviceStatus)
            }
            // Resolves to this package's ArticleClickListener, where every branch calls the
            // callback, so type 1 does not change what a tap does.
            binding.root.setOnClickListener(
                ArticleClickListener(
                    articleClickListener,
                    article,
                    1
                )
            )
        }
    }
}
