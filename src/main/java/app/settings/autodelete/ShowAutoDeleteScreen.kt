package app.settings.autodelete

import androidx.compose.runtime.Composable
import app.settings.SettingsViewModel

/** The auto-delete screen over the settings view model (SettingAutoDeleteFragment's content). */
@Composable
fun showAutoDeleteScreen(settingsViewModel: SettingsViewModel) {
    AutoDeleteScreen(viewModel = settingsViewModel)
}
