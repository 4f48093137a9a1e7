/*
 * Lists the settings menu entries, each usable as an ItemType.
 */
package app.domain

enum class SettingsMenuItem : ItemType {
    PERSONAL_SETTING,
    HOW_TO_USE,
    EXTERNAL_TRANSMISSION,
    VERSION_INFO,
    REVIEW
}
