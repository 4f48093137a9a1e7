package app.settings.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SettingValueBaseBinding
import app.settings.SettingItemBinder
import app.settings.model.SettingItem

/** Row of plain text (a label and a text description) on the text row layout, without a value. */
class IndependentTextViewHolder(private val binding: SettingValueBaseBinding) : RecyclerView.ViewHolder(binding.root), SettingItemBinder {

    override fun bind(item: SettingItem, onClick: (SettingItem) -> Unit) {
        val textItem = item as SettingItem.IndependentTextItem
        binding.summaryText.setText(textItem.summary)
        binding.descriptionText.text = textItem.description
        binding.valueText.text = null
    }
}
