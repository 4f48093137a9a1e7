/*
 * Writes a chosen period into the view model's current user setting, saves it and refreshes the
 * items; a null setting makes selection a no-op.
 */
package app.settings.autodelete

import app.domain.AutoDeletePeriod as AutoDelete
import app.settings.SettingsViewModel

internal class AutoDeleteSelectHandler(private val viewModel: SettingsViewModel) : (AutoDelete) -> Unit {
    override fun invoke(autoDelete: AutoDelete) {
        val setting = viewModel.userSetting.value
        if (setting != null) {
            setting.autoDelete = autoDelete
            viewModel.updateUserSetting(setting)
            viewModel.refreshSettingItems()
        }
    }
}
