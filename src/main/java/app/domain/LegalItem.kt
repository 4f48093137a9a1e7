/*
 * Names the three legal entries, each usable wherever an ItemType is expected.
 */
package app.domain

enum class LegalItem : ItemType {
    PRIVACY_POLICY,
    COPYRIGHT,
    LICENSE
}
