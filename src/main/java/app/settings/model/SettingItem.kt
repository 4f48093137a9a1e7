package app.settings.model

import androidx.annotation.StringRes
import app.domain.ItemType
import app.domain.SwitchItemType

/**
 * itemType stays null for Category and IndependentTextItem; only SwitchItem and TextItem override
 * it with a non-null value.
 */
sealed class SettingItem(
    open val itemType: ItemType? = null
) {

    data class Category(
        val text: Int,
    ) : SettingItem()

    data class SwitchItem(
        override val itemType: ItemType,
        @StringRes val summary: Int,
        @StringRes val description: Int?,
        val value: Boolean,
        val isEnabled: Boolean,
    ) : SettingItem(itemType) {
        /**
         * This is shorthand for a switch without a description. It accepts only a SwitchItemType
         * and always sets description to null.
         */
        constructor(
            itemType: SwitchItemType,
            @StringRes summary: Int,
            value: Boolean,
            isEnabled: Boolean,
        ) : this(
            itemType = itemType,
            summary = summary,
            description = null,
            value = value,
            isEnabled = isEnabled,
        )
    }

    /**
     * The shown value can come from a string resource (valueRes) or literal text (valueText); both
     * are optional.
     */
    data class TextItem(
        override val itemType: ItemType,
        @StringRes val summary: Int,
        @StringRes val description: Int? = null,
        @StringRes val valueRes: Int? = null,
        val valueText: String? = null,
        val isEnabled: Boolean = true,
    ) : SettingItem(itemType)

    /**
     * Unlike TextItem, this has no itemType and its description is plain text, not a resource id.
     */
    data class IndependentTextItem(
        @StringRes val summary: Int,
        val description: String,
    ) : SettingItem()
}
