/*
 * Compose pieces the settings screens build on; each wraps a Material3 or lazy-list component, and
 * LifecycleEffect ties a callback to the host lifecycle rather than to composition.
 */
package app.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** A row with a radio button and its text; a tap anywhere on it calls onClick. */
@Composable
fun RadioItem(checked: Boolean, text: String, onClick: () -> Unit) {
    // The row's clickable and the RadioButton take the same onClick, so a tap on the button or on
    // the text has one effect.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = checked, onClick = onClick)
        Text(text)
    }
}

/** Calls onStart each time the lifecycle owner reaches ON_START. */
@Composable
fun LifecycleEffect(onStart: () -> Unit) {
    val owner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the latest onStart after recomposition without
    // registering it again.
    val current = rememberUpdatedState(onStart)
    // Keyed on the owner, so a new owner removes the observer from the old lifecycle and adds one
    // to the new.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_START) current.value() }
        // Adding an observer to a lifecycle that has already started replays ON_START, so onStart
        // also runs once on first composition.
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** The screen frame: Material3 Scaffold without bars. */
@Composable
fun Scaffold(content: @Composable (PaddingValues) -> Unit) {
    androidx.compose.material3.Scaffold(content = content)
}

/** The list of a settings screen. */
@Composable
fun SettingLazyColumn(modifier: Modifier, state: LazyListState, contentPadding: PaddingValues, content: LazyListScope.() -> Unit) {
    LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding, content = content)
}
