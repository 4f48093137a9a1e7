/*
 * Logout request with the shared ServiceRequest fields, where action and auth code fall back to
 * fixed defaults.
 */
package app.request

data class LogoutServiceReq(
    override val currentMember: String,
    override val currentMode: String,
    override val dev: String,
    override val appVer: String = "1.20.1",
    val action: String = "normal",
    val authCode: String = "10",
) : ServiceRequest
