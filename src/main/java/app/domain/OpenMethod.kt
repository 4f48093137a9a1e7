/*
 * Maps open-method strings to the way a link is opened.
 */
package app.domain

enum class OpenMethod(val openMethod: String) {

    BROWSER("browser"), WEBVIEW("webview");

    companion object {
        fun fromOpenMethod(openMethod: String?): OpenMethod {
            // A null or unmatched string falls back to BROWSER.
            return values().firstOrNull { it.openMethod == openMethod } ?: BROWSER
        }
    }
}
