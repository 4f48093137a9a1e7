package app.settings.autodelete

/** The auto-delete screen's rows, one per period. */
data class SettingsUiState(val items: List<AutoDeleteState> = emptyList())
