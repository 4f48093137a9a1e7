/*
 * Lists the viewer's page index in the index panel. Each ArticleRef becomes a row showing its page
 * number and section, and the row view is marked selected when the ref is. BookmarkAdapter also
 * uses Holder. A tap requests that page from the fragment's viewer view and hides the index panel.
 */
package app.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewer2.ViewerFragment
import com.pelnetia.shimbun.android.R
import model.ArticleIndex

/** The index panel: one row per page (number and section); a tap opens that page. */
class IndexAdapter(
    val fragment: ViewerFragment,
    val activity: Activity,
    items: ArrayList<ArticleIndex.ArticleRef>?
) : RecyclerView.Adapter<IndexAdapter.Holder>() {
    /**
     * A null list becomes an empty one, so the adapter shows no rows instead of failing on items.
     */
    @JvmField val items: ArrayList<ArticleIndex.ArticleRef> = items ?: ArrayList()
    @JvmField var selectedPosition = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.yappa_indexItemNumber)!!
        val title: TextView = view.findViewById<TextView>(R.id.yappa_indexItemTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(activity.layoutInflater.inflate(R.layout.yappa_index_list_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val page = items[position]
        holder.number.text = page.pageNumber.toString()
        holder.title.text = page.section
        holder.itemView.isSelected = page.selected
        holder.itemView.setOnClickListener {
            // pageNumber is 1-based and requestPage takes pageNumber - 1, so page 3 requests index
            // 2.
            fragment.viewerView?.requestPage(page.pageNumber - 1, 0)
            fragment.hideLayoutPanel(fragment.indexLayout)
        }
    }
}
