/*
 * Supplies one static page per layout id. The layout id doubles as the view type, so each page is
 * inflated from its own layout, and binding does nothing.
 */
package walkthrough

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages of the walkthrough pager: one page per layout id, in the given order.
 */
class WalkThroughPagerAdapter(private val layoutIds: List<Int>) : RecyclerView.Adapter<WalkThroughPagerAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * onCreateViewHolder receives this value as viewType and inflates it. Pages that share a
     * layout id share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = layoutIds[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {}

    override fun getItemCount(): Int = layoutIds.size
}
