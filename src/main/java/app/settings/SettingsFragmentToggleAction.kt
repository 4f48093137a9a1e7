/*
 * Zero-argument callback that forwards its stored switch item to the fragment's
 * onRecommendArticleChanged when invoked.
 */
package app.settings

import app.settings.model.SettingItem
import com.pelnetia.shimbun.ui.settings.SettingsFragment

class SettingsFragmentToggleAction(
    private val fragment: SettingsFragment,
    private val item: SettingItem.SwitchItem
) : () -> Unit {
    override fun invoke(): Unit = fragment.onRecommendArticleChanged(item)
}
