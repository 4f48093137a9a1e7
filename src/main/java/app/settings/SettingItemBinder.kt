package app.settings

import app.settings.model.SettingItem

/**
 * [SettingItem] をバインドできる ViewHolder を示すインターフェース
 */
interface SettingItemBinder {

    /**
     * SettingsAdapter passes each position's item and its shared click listener here.
     */
    fun bind(item: SettingItem, onClick: (SettingItem) -> Unit)
}
