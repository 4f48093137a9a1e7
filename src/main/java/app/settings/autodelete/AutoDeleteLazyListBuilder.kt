/*
 * Fills a lazy list with one radio row and divider per AutoDeleteState in the UI state, keyed
 * through ItemKeyLookup with AutoDeleteKeyFunction. Each row's click is wrapped in an
 * ItemClickAction that passes that item's period to onSelect.
 */
package app.settings.autodelete

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.domain.AutoDeletePeriod as AutoDelete
import app.ui.component.RadioItem
import app.ui.theme.LocalColors

internal class AutoDeleteLazyListBuilder(
    private val state: SettingsUiState,
    private val onSelect: (AutoDelete) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Read once so the count, the key and content-type lambdas and the row content all index
        // the same list.
        val items = state.items
        lazyListScope.items(
            count = items.size,
            key = ItemKeyLookup(keyFunction = AutoDeleteKeyFunction, items = items),
            contentType = ItemContentTypeLambda(items = items)
        ) { index ->
            val item = items[index]
            RadioItem(
                checked = item.selected,
                text = stringResource(item.autoDelete.labelRes),
                onClick = remember { ItemClickAction(onSelect, item) }
            )
            Divider(thickness = 0.5.dp, color = LocalColors.current.divider)
        }
    }
}
