/*
 * A no-op edition-id callback, shared through one companion instance.
 */
package app.shelf

class IgnoreEditionIdCallback : (String) -> Unit {
    companion object {
        val instance = IgnoreEditionIdCallback()
    }

    override fun invoke(editionId: String) {
        // ignore
    }
}
