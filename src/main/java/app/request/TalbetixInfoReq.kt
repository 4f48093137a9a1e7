/*
 * Request with a type, an action and a nullable kind, plus the shared ServiceRequest fields.
 */
package app.request

data class TalbetixInfoReq(
    val type: String,
    val action: String,
    val kind: String?,
    override val currentMember: String,
    override val currentMode: String,
    override val dev: String,
    override val appVer: String = "1.20.1",
) : ServiceRequest
