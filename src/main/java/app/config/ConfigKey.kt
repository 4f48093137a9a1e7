/*
 * Maps each remote config entry the repository reads to its key string.
 */
package app.config

enum class ConfigKey(val key: String) {
    TOP_PROMOTION_TYPE("top_promotion_info"),
    VOICE_SERVICE_AUTHORIZATION("voice_service_authorization"),
    MESSAGING_LAUNCH("messaging_launch")
}
