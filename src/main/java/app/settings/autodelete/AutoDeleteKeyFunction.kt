/*
 * Keys each auto-delete row by its period's code, ignoring the index.
 */
package app.settings.autodelete

internal object AutoDeleteKeyFunction : (Int, AutoDeleteState) -> Any {
    override fun invoke(index: Int, item: AutoDeleteState): Any = item.autoDelete.code
}
