/*
 * Turns web action names into actions.
 */
package app.domain

import java.util.Locale

enum class WebAction {
    LINK,
    CLOSE,
    UNKNOWN;

    companion object {
        fun fromName(name: String?): WebAction {
            // The name is uppercased with Locale.ROOT, so "link" gives LINK, and a null or unknown
            // name gives UNKNOWN.
            return values().firstOrNull { it.name == name?.uppercase(Locale.ROOT) } ?: UNKNOWN
        }
    }
}
