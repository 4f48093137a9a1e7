package app.settings.viewholder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SettingValueBaseBinding
import app.settings.SettingItemBinder
import app.settings.model.SettingItem

/** Row with a label, an optional description and an optional current value; a tap opens it unless disabled. */
class TextViewHolder(private val binding: SettingValueBaseBinding) : RecyclerView.ViewHolder(binding.root), SettingItemBinder {

    override fun bind(item: SettingItem, onClick: (SettingItem) -> Unit) {
        val textItem = item as SettingItem.TextItem
        val context = binding.root.context
        binding.summaryText.setText(textItem.label)
        binding.descriptionText.text = textItem.description?.let { context.getString(it) }
        binding.descriptionText.isVisible = textItem.description != null
        binding.valueText.text = textItem.value?.let { context.getString(it) } ?: textItem.valueText
        binding.valueText.isVisible = !binding.valueText.text.isNullOrEmpty()
        // A disabled view gets no clicks.
        listOf(binding.root, binding.summaryText, binding.descriptionText, binding.valueText).forEach { it.isEnabled = textItem.enabled }
        binding.root.setOnClickListener { onClick(textItem) }
    }
}
