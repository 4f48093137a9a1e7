/*
 * Shows a list of ArticleDetailMediaBase items. Images get a thumbnail row, movies a movie row,
 * and any other subtype an empty plain View. Callers change the public items list directly and
 * then call refresh, which redraws the whole list. Taps on image or movie rows hand the tapped
 * item to mediaClickListener.
 */
package app.articledetail2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.nav.inflate
import app.nav.loadImage
import app.settings.model.ArticleDetailMediaBase
import app.settings.model.ArticleDetailMediaMovie
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.ArticleDetailMediaImage

class DetailMediaAdapter(val mediaClickListener: (ArticleDetailMediaBase) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; changes appear only after refresh, and editing it without refresh leaves
     * getItemCount out of step with what is shown.
     */
    val items = ArrayList<ArticleDetailMediaBase>()

    /**
     * These numbers must match the cases in onCreateViewHolder, e.g. a movie gives 2, which
     * creates a NoContentHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // Any other ArticleDetailMediaBase subtype gets view type 0 (an empty view).
        return when (item) {
            is ArticleDetailMediaImage -> 1
            is ArticleDetailMediaMovie -> 2
            else -> 0
        }
    }

    override fun getItemCount() = items.size

    /**
     * Types 1 and 2 mirror getItemViewType; any other type gets a bare View with no content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ImageMediaHolder(
                parent.inflate(R.layout.item_article_detail_media_image)
            )
            2 -> NoContentHolder(parent.inflate(R.layout.item_article_detail_media_movie))
            else -> EmptyMediaHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // EmptyMediaHolder rows match no branch and stay unbound. The as? casts skip binding when
        // the item does not match the holder's type.
        when (holder) {
            is ImageMediaHolder -> {
                (item as? ArticleDetailMediaImage)?.let {
                    holder.binding.image.loadImage(it.thumbUrl, true)
                    // With code 1, DetailClickListener calls mediaClickListener with this image.
                    holder.binding.root.setOnClickListener(DetailClickListener(mediaClickListener, 1, it))
                }
            }
            is NoContentHolder -> {
                (item as? ArticleDetailMediaMovie)?.let {
                    // A fresh listener per bind replaces the one for the item this row showed
                    // before.
                    holder.binding.root.setOnClickListener(MediaClickListener(2, it, mediaClickListener))
                }
            }
        }
    }

    /** Redraws the list after [items] was changed in place. */
    fun refresh() = notifyDataSetChanged()
}
