package app.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.Bookmark
import app.viewer2.ViewerFragment
import com.pelnetia.shimbun.android.R

/** The bookmark panel: one row per bookmarked page; a tap opens that page. */
class BookmarkAdapter(
    val fragment: ViewerFragment,
    val activity: Activity,
    val items: ArrayList<Bookmark?>
) : RecyclerView.Adapter<BookmarkAdapter.Holder>() {
    var isUpdated = false

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.yappa_indexItemNumber)!!
        val title: TextView = view.findViewById<TextView>(R.id.yappa_indexItemTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(activity.layoutInflater.inflate(R.layout.yappa_index_list_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pageNo = items[position]?.pageNo ?: return
        holder.number.text = (position + 1).toString()
        holder.title.text = pageNo.toString()
        holder.itemView.setOnClickListener {
            fragment.viewerView?.requestPage(pageNo - 1, 0)
            fragment.hideLayoutPanel(fragment.bookmarkLayout)
        }
    }
}
