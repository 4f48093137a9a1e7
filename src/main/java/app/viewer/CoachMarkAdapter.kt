/*
 * Feeds the coach mark pager with one item per ViewerCoachMarkPage constant, in declaration order,
 * so item positions equal enum ordinals. Each bound card shows the page's icon and text, and its
 * button hands the page to the callback that the dialog supplies.
 */
package app.viewer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerBaseBinding
import app.nav.inflate
import com.pelnetia.shimbun.android.R

class CoachMarkAdapter(val buttonClickListener: (ViewerCoachMarkPage)->Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CoachMarkViewHolder(parent.inflate(R.layout.item_coach_mark_viewer) as BannerBaseBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with (holder as CoachMarkViewHolder) {
            // Position indexes the enum array directly; this stays in range because getItemCount
            // returns the same array's size.
            val page = ViewerCoachMarkPage.values()[position]

            binding.iconView.setImageResource(page.iconRes)
            binding.bodyView.setText(page.bodyRes)
            // INVISIBLE rather than GONE keeps the triangle's space, so the card layout matches on
            // every page.
            binding.triangleView.visibility = if (page.focusEnabled) View.VISIBLE else View.INVISIBLE
            binding.button.setOnClickListener {
                buttonClickListener(page)
            }
        }
    }

    override fun getItemCount(): Int {
        return ViewerCoachMarkPage.values().size
    }
}
