package app.settings.viewholder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.MultiClickListener
import app.databinding.SettingSwitchBaseBinding
import app.settings.SettingItemBinder
import app.settings.model.SettingItem

/** Row with a switch; a tap on the row flips the switch, and each flip reports the item with its new state. */
class SwitchViewHolder(val binding: SettingSwitchBaseBinding) : RecyclerView.ViewHolder(binding.root), SettingItemBinder {

    override fun bind(item: SettingItem, onClick: (SettingItem) -> Unit) {
        val switchItem = item as SettingItem.SwitchItem
        binding.summaryText.setText(switchItem.label)
        binding.descriptionText.text = switchItem.description?.let { binding.root.context.getString(it) }
        binding.descriptionText.isVisible = switchItem.description != null
        // The listener goes on after the state is set, so binding reports nothing.
        binding.switchValue.setOnCheckedChangeListener(null)
        binding.switchValue.isChecked = switchItem.checked
        listOf(binding.root, binding.summaryText, binding.descriptionText, binding.switchValue).forEach { it.isEnabled = switchItem.enabled }
        binding.switchValue.setOnCheckedChangeListener { _, checked -> onClick(switchItem.copy(checked = checked)) }
        binding.root.setOnClickListener(MultiClickListener(4, this))
    }
}
