/*
 * Lets the user pick a startup screen from a choice list. onActivityCreated connects the view
 * model's choices to ChoicesObserver and loads them. A selection writes the chosen StartupScreen
 * into the loaded user setting, saves it and logs an analytics event.
 */
package com.pelnetia.shimbun.ui.settings

import analytics.AnalyticsTracker
import android.os.Bundle
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.common.value.StartupScreen
import observers.ChoicesObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingChoiceFragment
import settings.SettingChoiceViewModel

class SettingStartupScreenFragment : SettingChoiceFragment() {

    private val viewModel: SettingChoiceViewModel by viewModel()
    private val analytics: AnalyticsTracker by inject()

    override fun onSelectedItem(index: Int) {
        he.a_2.a("onSelectedItem : $index")

        viewModel.run {
            // The list position selects the StartupScreen declared at that position, so index 0
            // gives the first constant; an out-of-range index throws.
            val startupScreen = StartupScreen.values()[index]
            // Only persist when the current setting has been loaded
            userSetting.value?.let {
                it.startupScreen = startupScreen
                save(it)
            }
        }

        // This event is logged even when no setting was loaded and nothing was saved.
        analytics.logEvent(Analytics.Event.SETTINGS_SET_STARTUP_SCREEN)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        viewModel.run {
            choices.observe(viewLifecycleOwner, ChoicesObserver(this@SettingStartupScreenFragment))

            load()
        }
    }

    override fun onResume() {
        super.onResume()

        analytics.logScreen(Analytics.Screen.SETTINGS_STARTUP_SCREEN)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
