/*
 * Shows a mixed list in a RecyclerView, with TextPage entries as header rows and every other entry
 * as an article row. getItemViewType picks the row kind from the runtime type of items[position],
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item back and
 * fills the holder. Taps are passed to the ArticleClickListener given at construction. The adapter
 * never changes items itself, so whoever fills it must also notify the adapter.
 */
package app.textarticle

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextViewBindingBase as ItemListHeaderBinding
import app.databinding.TalbetixItemBaseBinding as ItemSelectTextArticleItemBinding
import app.download.TextArticleDetail as TextArticle
import app.model.TextPage
import app.nav.inflate
import app.textarticle.viewholder.ListHeaderViewHolder
import app.textarticle.viewholder.MediaListenerHolder
import com.pelnetia.shimbun.android.R

class SelectTextArticleAdapter(
    val onItemClickListener: ArticleClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        private const val headerItem: Int = 0
        private const val articleItem: Int = 1
    }

    /**
     * Entries must be TextPage or TextArticle in display order, because any entry that is not a
     * TextPage is cast to TextArticle when it is bound.
     */
    val items: MutableList<Any> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {

        return when (items[position]) {

            is TextPage -> {
                headerItem
            }
            else -> {
                articleItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            headerItem -> {
                ListHeaderViewHolder(parent.inflate(R.layout.item_list_header) as ItemListHeaderBinding)
            }
            else -> {
                MediaListenerHolder(parent.inflate(R.layout.item_select_text_article_item) as ItemSelectTextArticleItemBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Dispatches on the holder class rather than the view type, so the holder built in
        // onCreateViewHolder decides which cast runs.
        when (holder) {

            is ListHeaderViewHolder -> {
                val textPage = items[position] as TextPage
                val binding = holder.binding
                binding.label.text = textPage.label
                // The root tag marks the row kind: 1 for a page header
                binding.root.tag = 1
            }
            is MediaListenerHolder -> {
                val article = items[position] as TextArticle
                val binding = holder.binding
                binding.title.text = article.title
                // The share control and the whole row get separate listeners, set again on every
                // bind so that a recycled view reports the article now at this position.
                binding.viewByTalbetix.setOnClickListener { onItemClickListener.onShareClick(article) }
                binding.root.setOnClickListener { onItemClickListener.onArticleClick(article) }
                // The root tag marks the row kind: 0 for an article
                binding.root.tag = 0
            }
        }
    }
}
