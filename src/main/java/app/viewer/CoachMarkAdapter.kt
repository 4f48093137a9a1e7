package app.viewer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerBaseBinding
import app.nav.inflate
import com.pelnetia.shimbun.android.R

class CoachMarkAdapter(val buttonClickListener: (ViewerCoachMarkPage)->Unit) : RecyclerView.f_2<RecyclerView.d0_2>() {
    override fun f(parent: RecyclerView, viewType: Int): RecyclerView.d0_2 {
        return CoachMarkViewHolder(parent.inflate(R.layout.item_coach_mark_viewer) as BannerBaseBinding)
    }

    override fun e(holder: RecyclerView.d0_2, position: Int) {
        with (holder as CoachMarkViewHolder) {
            // The position is used directly as the enum ordinal, so the item count must stay equal
            // to values().size.
            val page = ViewerCoachMarkPage.values()[position]

            binding.iconView.setImageResource(page.iconRes)
            binding.bodyView.setText(page.bodyRes)
            // INVISIBLE rather than GONE keeps the triangle's space, so the layout is the same on
            // every page.
            binding.triangleView.visibility = if (page.focusEnabled) View.VISIBLE else View.INVISIBLE
            binding.buttonView.setOnClickListener {
                buttonClickListener(page)
            }
        }
    }

    /**
     * One item per enum constant.
     */
    override fun a(): Int {
        return ViewerCoachMarkPage.values().size
    }
}
