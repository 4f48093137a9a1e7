/*
 * Scrap request naming one article by id, together with the shared ServiceRequest fields.
 */
package app.request

data class ScrapReq(
    val articleId: String,
    override val currentMember: String,
    override val currentMode: String,
    override val dev: String,
    override val appVer: String = "1.20.1",
) : ServiceRequest
