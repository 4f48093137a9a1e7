/*
 * Binds a settings heading row to the Category item's text; taps are not wired.
 */
package app.settings.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryBaseBinding
import app.settings.SettingItemBinder
import app.settings.model.SettingItem

/** Heading row of a group of settings. */
class CategoryViewHolder(private val binding: CategoryBaseBinding) : RecyclerView.ViewHolder(binding.root), SettingItemBinder {

    override fun bind(item: SettingItem, onClick: (SettingItem) -> Unit) {
        // Any item other than a Category fails this cast with ClassCastException.
        binding.category.setText((item as SettingItem.Category).text)
    }
}
