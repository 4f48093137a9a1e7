/*
 * Binds an article to the large card layout: title with read state, formatted date, movie icon, a
 * hidden key icon, the full-size image and a bottom divider. In landscape it caps the image's
 * constraint size from the display metrics before the image is loaded. Taps go to the article
 * callback through ArticleClickListener.
 */
package app.articledetail2

import android.content.res.Configuration
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelnetia.shimbun.android.R

import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.AbstractNewsItemBinding
import app.nav.DateFormatter
import app.nav.ImageBindingAdapter
import app.settings.model.ArticleItem

class ArticleLargeHolder(val binding: AbstractNewsItemBinding) : RecyclerView.ViewHolder(binding.root),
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
            datetime.text = article.dateTime?.let { DateFormatter.format(it) }
            movieIcon.visibility = if (article.hasMovie) View.VISIBLE else View.GONE
            keyIcon.visibility = View.GONE

            root.apply {
                context.resources.configuration.also {
                    // Only landscape is handled. In any other orientation the existing layout
                    // params stay as they are.
                    when (it.orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            // In landscape the image gets half the screen width and the full screen height.
                            val params = image.layoutParams as ConstraintLayout.LayoutParams
                            // For a 2400 x 1080 landscape display this gives a maximum width of
                            // 1200 px and a maximum height of 1080 px.
                            params.matchConstraintMaxWidth = context.resources.displayMetrics.widthPixels / 2
                            params.matchConstraintMaxHeight = image.context.resources.displayMetrics.heightPixels
                            // Reassigning layoutParams makes the view request a new layout;
                            // changing the object alone would not.
                            image.layoutParams = params
                        }
                    }
                }
            }
            if (withStatus) {
                ImageBindingAdapter.applyDeviceStatus(itemView, deviceStatus)
            }
            // Loads the full imageUrl rather than thumbUrl and passes the large no-image drawable
            // resource.
            ImageBindingAdapter.loadImage(image, article.imageUrl, R.drawable.news_no_img_large, false)

            divideBottom.visibility = if (article.selected) View.VISIBLE else View.GONE
            root.setOnClickListener(ArticleClickListener(articleClickListener, article, 0))
        }
    }
}
