/*
 * Shows the auto-delete setting: AutoDeleteScreen collects the view model's UI state and hands it
 * to AutoDeleteContent inside the themed scaffold, routing selections to an
 * AutoDeleteSelectHandler that writes back through the same view model. AutoDeleteContent lists
 * the options above a description text, and TrackAutoDeleteSettings reports a screen view through
 * a lifecycle callback.
 */
package app.settings.autodelete

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.domain.AutoDeletePeriod as AutoDelete
import app.settings.SettingsViewModel
import app.ui.component.LifecycleEffect
import app.ui.component.Scaffold
import app.ui.component.SettingLazyColumn
import app.ui.theme.ApplicationTheme
import app.ui.theme.Dimensions
import app.ui.theme.LocalColors

import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R

import org.koin.compose.koinInject

@Composable
fun AutoDeleteScreen(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    analytics: CompositeAnalytics = koinInject(),
    viewModel: SettingsViewModel
) {
    // Recomposes whenever uiState emits, and collection pauses while the lifecycle is below
    // STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    ApplicationTheme {
        // The scaffold's padding values are passed on as the list's content padding.
        Scaffold { values ->
            AutoDeleteContent(
                modifier = modifier,
                listState = listState,
                paddingValues = values,
                state = state,
                onSelect = AutoDeleteSelectHandler(viewModel = viewModel)
            )
        }
    }
    // Tracking sits beside the themed tree and takes only the analytics instance, not the UI
    // state.
    TrackAutoDeleteSettings(analytics)
}

@Composable
internal fun AutoDeleteContent(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    paddingValues: PaddingValues = PaddingValues(0.dp),
    state: SettingsUiState,
    onSelect: (AutoDelete) -> Unit
) {
    Column {
        SettingLazyColumn(
            modifier = modifier.padding(top = 24.dp),
            state = listState,
            contentPadding = paddingValues,
            content = remember(state, onSelect) {
                AutoDeleteLazyListBuilder(state = state, onSelect = onSelect)
            }
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.label_setting_auto_delete_description),
            modifier = Modifier.padding(Dimensions().contentPadding),
            color = LocalColors.current.subText,
            fontSize = 12.sp
        )
    }
}

@Composable
fun TrackAutoDeleteSettings(analytics: CompositeAnalytics) {
    // Reports SETTINGS_AUTO_DELETE with an empty key map from the onStart callback of
    // LifecycleEffect.
    LifecycleEffect(
        onStart = {
            analytics.trackScreen(
                screen = Screen.SETTINGS_AUTO_DELETE,
                keyList = mapOf()
            )
        }
    )
}
