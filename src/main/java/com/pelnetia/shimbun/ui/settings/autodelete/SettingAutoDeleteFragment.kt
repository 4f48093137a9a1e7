/*
 * Shows the auto-delete settings screen in a ComposeView backed by one Koin-provided
 * SettingsViewModel. Once the view exists, every user-setting emission refreshes the setting
 * items, and the load is triggered after the observer is registered.
 */
package com.pelnetia.shimbun.ui.settings.autodelete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.settings.SettingsViewModel
import app.settings.autodelete.showAutoDeleteScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingAutoDeleteFragment : Fragment() {

    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the composition is
            // released with the fragment's view rather than lingering after it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                showAutoDeleteScreen(
                    settingsViewModel = viewModel,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.userSettingLiveData.observe(viewLifecycleOwner) {
            viewModel.refreshSettingItems()
        }
        viewModel.loadUserSetting()
    }
}
