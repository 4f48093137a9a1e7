/*
 * Zero-argument callback that, when run, passes its stored switch item to the fragment's
 * onMainTitlesChanged.
 */
package app.settings

import app.settings.model.SettingItem
import com.pelnetia.shimbun.ui.settings.SettingsFragment

class SettingsFragmentItemAction(
  private val fragment: SettingsFragment,
  private val item: SettingItem.SwitchItem
) : () -> Unit {
    override fun invoke(): Unit = fragment.onMainTitlesChanged(item)
}
