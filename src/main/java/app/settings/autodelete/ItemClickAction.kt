/*
 * Binds one row's item so a click calls onSelect with that item's period.
 */
package app.settings.autodelete

import app.domain.AutoDeletePeriod as AutoDelete

internal class ItemClickAction(
    private val onSelect: (AutoDelete) -> Unit,
    private val item: AutoDeleteState
) : () -> Unit {
    override fun invoke() {
        onSelect(item.autoDelete)
    }
}
