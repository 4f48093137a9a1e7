/*
 * Models the rows of a settings list as a sealed set of kinds: section headers, switch rows, text
 * rows and free text rows. Switch and text rows pass their key up as itemType so callers can find
 * the setting behind a row; the other two kinds leave it null.
 */
package app.settings.model

import androidx.annotation.StringRes
import app.domain.ItemType
import app.domain.SwitchItemType

sealed class SettingItem(
    open val itemType: ItemType? = null
) {

    /** A row with an on/off state; [checked] is the state to save. */
    interface Toggle {
        val checked: Boolean
    }

    data class Category(
        val text: Int,
    ) : SettingItem()

    data class SwitchItem(
        val key: ItemType,
        @StringRes val label: Int,
        @StringRes val description: Int? = null,
        override val checked: Boolean,
        val enabled: Boolean,
    ) : SettingItem(key), Toggle {
        /**
         * Builds a switch row from a SwitchItemType, which is passed on as the ItemType key, so
         * SwitchItemType must be a subtype of ItemType; description is always null on this path.
         */
        constructor(
            itemType: SwitchItemType,
            @StringRes summary: Int,
            value: Boolean,
            isEnabled: Boolean,
        ) : this(
            key = itemType,
            label = summary,
            description = null,
            checked = value,
            enabled = isEnabled,
        )
    }

    data class TextItem(
        val key: ItemType,
        @StringRes val label: Int,
        @StringRes val description: Int? = null,
        @StringRes val value: Int? = null,
        val valueText: String? = null,
        val enabled: Boolean = true,
    ) : SettingItem(key)

    data class IndependentTextItem(
        @StringRes val summary: Int,
        val description: String,
    ) : SettingItem()
}
