/*
 * Maps each settings section to a two-letter string code.
 */
package app.domain

enum class SettingsCode(val code: String) {
    TALBETIX("SM"),
    SCRAP("SC"),
    FULL_TALBETIX("FS"),
    TEXT_TO_SPEECH("OY"),
    VIEWER_SETTINGS("SV"),
    PUSH_SETTINGS("SP")
}
