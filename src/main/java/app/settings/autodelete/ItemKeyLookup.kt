/*
 * Gives each index its list key by calling keyFunction with the index and its item.
 */
package app.settings.autodelete

internal class ItemKeyLookup(
    private val keyFunction: (Int, AutoDeleteState) -> Any,
    private val items: List<AutoDeleteState>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keyFunction(index, items[index])
    }
}
