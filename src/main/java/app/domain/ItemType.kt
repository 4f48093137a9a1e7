package app.domain

/** The kind of a settings, menu or legal row (PreferenceKey, SettingsMenuItem, LegalItem). */
interface ItemType

/** An ItemType whose row is a switch. */
interface SwitchItemType : ItemType
