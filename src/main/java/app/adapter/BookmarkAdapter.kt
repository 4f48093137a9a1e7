/*
 * Lists the bookmarks in the bookmark panel, reusing the index panel's row layout and holder. The
 * row number is the position plus one and the title is the page number. A tap opens that page and
 * closes the panel.
 */
package app.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.Bookmark
import app.viewer2.ViewerFragment
import com.pelnetia.shimbun.android.R

/** The bookmark panel: one row per bookmarked page; a tap opens that page. */
class BookmarkAdapter(
    val fragment: ViewerFragment,
    val activity: Activity,
    val items: ArrayList<Bookmark?>
) : RecyclerView.Adapter<IndexAdapter.Holder>() {
    var isUpdated = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IndexAdapter.Holder(activity.layoutInflater.inflate(R.layout.yappa_index_list_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: IndexAdapter.Holder, position: Int) {
        val pageNo = items[position]?.pageNo ?: return
        holder.number.text = (position + 1).toString()
        holder.title.text = pageNo.toString()
        holder.itemView.setOnClickListener {
            // pageNo is 1-based and requestPage takes a 0-based index, so bookmarked page 5 asks
            // for index 4.
            fragment.viewerView?.requestPage(pageNo - 1, 0)
            fragment.hideLayoutPanel(fragment.bookmarkLayout)
        }
    }
}
