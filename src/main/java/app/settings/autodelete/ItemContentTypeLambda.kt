package app.settings.autodelete

/**
 * Every row has the same content type, so every row can reuse the same layout.
 */
internal class ItemContentTypeLambda(
    private val items: List<AutoDeleteState>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // All items share the same (null) content type
        return null
    }
}
