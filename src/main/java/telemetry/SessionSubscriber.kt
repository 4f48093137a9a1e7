/*
 * Declares a subscriber that reports whether it is enabled and accepts session details to record.
 */
package telemetry

interface SessionSubscriber {

    data class SessionDetails(val sessionId: String)

    enum class SdkType { CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI }

    val isEnabled: Boolean

    fun recordSession(details: SessionDetails)
}
