/*
 * Holds the bound views of one coach mark card for CoachMarkAdapter; VIEW_TYPE is zero.
 */
package app.viewer

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerBaseBinding

class CoachMarkViewHolder(val binding: BannerBaseBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val VIEW_TYPE = 0
    }
}
