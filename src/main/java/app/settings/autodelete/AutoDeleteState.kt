/*
 * Pairs one auto-delete period with whether its radio row shows as checked.
 */
package app.settings.autodelete

import app.domain.AutoDeletePeriod as AutoDelete

data class AutoDeleteState(
    val autoDelete: AutoDelete,
    val selected: Boolean
)
