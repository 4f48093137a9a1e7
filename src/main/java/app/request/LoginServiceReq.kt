/*
 * Login request carrying credentials, an action and an auth code alongside the shared
 * ServiceRequest fields, which toRequestMap flattens into string parameters.
 */
package app.request

data class LoginServiceReq(
    val loginId: String,
    val password: String,
    val action: String,
    override val currentMember: String,
    override val currentMode: String,
    override val dev: String,
    override val appVer: String = "1.20.1",
    private val authCode: String = "10",
) : ServiceRequest {

    fun toRequestMap(): Map<String, String> {
        // The common keys are inserted first, so the map lists them ahead of login_id, password,
        // action and auth_code.
        return ServiceRequest.CommonParams.toMap(this).toMutableMap().apply {
            putAll(
                mapOf(
                    "login_id" to loginId,
                    "password" to password,
                    "action" to action,
                    "auth_code" to authCode
                )
            )
        }
    }
}
