/*
 * Lets the user choose a text size on a seek bar whose position is a TextSize ordinal, resizing a
 * sample title, date and body as it moves. The stored setting from SettingsViewModel positions the
 * bar, and releasing the bar saves the new size through saveUserSetting.
 */
package com.pelnetia.shimbun.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import app.databinding.SeekBarSectionBaseBinding
import app.domain.TextSize
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.SettingsViewModel

class SettingTextSizeFragment : Fragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated, where the listeners and the
     * observer start using it.
     */
    private lateinit var binding: SeekBarSectionBaseBinding

    private val viewModel: SettingsViewModel by viewModel()
    private val analytics: CompositeAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_setting_text_size,
            container,
            false,
        )
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is used directly as an index, so the bar's range must stay within
                // TextSize's entries; for example, progress 2 picks the third entry.
                val rate = TextSize.values()[progress]
                binding.title.textSize = rate.sizeTitle
                binding.date.textSize = rate.sizeDatetime
                binding.body.textSize = rate.sizeBody
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Saving only on release avoids a save for every step while dragging; if no setting
            // has been loaded yet, nothing is saved.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val rate = TextSize.values()[seekBar.progress]
                viewModel.userSetting.value?.let { data ->
                    data.textSize = rate
                    viewModel.saveUserSetting(data)
                }
            }
        })

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(Screen.SETTINGS_TEXT_SIZE, emptyMap())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.userSettingLiveData.observe(viewLifecycleOwner) {
            // Setting progress from code also fires onProgressChanged, so the preview shows the
            // stored size as well.
            binding.seekBar.progress = it.textSize.ordinal
        }

        viewModel.loadUserSetting()
    }
}
