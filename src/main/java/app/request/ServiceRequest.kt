/*
 * Contract for request objects carrying four shared fields. CommonParams turns them into an
 * insertion-ordered map, which LoginServiceReq then extends with its own keys.
 */
package app.request

interface ServiceRequest {
    val currentMember: String
    val currentMode: String
    val dev: String
    val appVer: String

    object CommonParams {
        fun toMap(request: ServiceRequest): LinkedHashMap<String, String> {
            return linkedMapOf(
                "current_member" to request.currentMember,
                "current_mode" to request.currentMode,
                "dev" to request.dev,
                "app_ver" to request.appVer
            )
        }
    }
}
