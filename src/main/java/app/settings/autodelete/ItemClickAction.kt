package app.settings.autodelete

import app.settings.preference.AutoDelete

/**
 * Click callback for one row that passes that row's option to onSelect.
 */
internal class ItemClickAction(
    private val onSelect: (AutoDelete) -> Unit,
    private val item: AutoDeleteState
) : () -> Unit {
    override fun invoke() {
        onSelect(item.autoDelete)
    }
}
