/*
 * Fills one related-article row like the compact variant but also shows a short date label and
 * hides the key icon. renderRelation rewrites every view it touches and sets a fresh click handler
 * for the current article, so it must run on each bind of a recycled row.
 */
package app.articledetail2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleRelationRenderer
import app.data.local.AppEnvironment
import app.databinding.NewsItemBinding4
import app.nav.applyDeviceStatus
import app.nav.loadImage
import app.nav.setRead
import app.settings.model.ArticleItem
import java.text.SimpleDateFormat
import java.util.Locale

class ArticleDateHolder(val binding: NewsItemBinding4) : RecyclerView.ViewHolder(binding.root),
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
        // Pattern M/d(E) with Locale.JAPAN gives month/day and a Japanese weekday, e.g. 5 March on
        // a Thursday becomes 3/5(木). A null dateTime sets the text to null, which clears a label
        // left over from a recycled row.
        binding.dateTimeView.text =
            article.dateTime?.let { SimpleDateFormat("M/d(E)", Locale.JAPAN).format(it) }
        // This holder never shows the key icon, whatever the article.
        binding.keyIconView.visibility = View.GONE
        binding.imageView.loadImage(article.thumbUrl, true)

        binding.dividerView.visibility = if (article.selected) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (showStatus) {
            itemView.applyDeviceStatus(deviceStatus)
        }

        // The handler is rebuilt per bind so taps report the current article, not one from an
        // earlier use of this row.
        binding.root.setOnClickListener(ArticleClickHandler(articleClickListener, article, 1))
    }
}
