/*
 * Shows a single-choice list of every shelf region except CHIIKI for the viewer locale setting.
 * The loaded user setting fills the list and marks the current region. Picking an item saves it in
 * the setting, points the shared library view model's pageIndex at the matching shelf tab, and
 * passes the region to updateShelfRegion.
 */
package com.pelnetia.shimbun.ui.settings

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import app.domain.ShelfRegion
import app.library.TalbetixLibraryViewModel
import app.logging.Logger
import app.analytics.LoginRepository
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.SettingsViewModel
import app.settings.SingleSelectListFragment

class SettingViewerLocaleFragment : SingleSelectListFragment() {

    private val viewModel: SettingsViewModel by viewModel()
    private val localeViewModel: TalbetixLibraryViewModel by sharedViewModel()
    private val analytics: CompositeAnalytics by inject()
    private val shelfViewModel: LoginRepository by inject()

    /**
     * Fixed order of the choices; list positions and onItemSelected ids are indexes into this
     * list.
     */
    private val shelves = ShelfRegion.values().filter{it!= ShelfRegion.CHIIKI}

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(Screen.SETTINGS_VIEWER_LOCALE, emptyMap())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.userSettingLiveData.observe(viewLifecycleOwner) { data ->
            val items = shelves.map { getString(it.labelRes) }
            // indexOf gives -1 when the stored locale is not among the choices, such as CHIIKI.
            val id = shelves.indexOf(data.viewerLocale)
            // 選択肢と選択位置をリストに反映
            val adapter = binding.recyclerView.adapter as? SingleSelectListFragment.ChoiceAdapter
            // Only a ChoiceAdapter is updated; with any other adapter, or with none, the observed
            // setting is not shown.
            if (adapter != null) {
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.selectedPosition = id
                adapter.notifyDataSetChanged()
            }
        }

        // Called after the observer is attached, so the loaded setting refreshes the list.
        viewModel.loadUserSetting()

        val note = getString(R.string.label_setting_note_viewer_locale)
        binding.noticeText.text = note
        // The notice is hidden when the label string is empty.
        binding.noticeText.isVisible = !note.isNullOrEmpty()
    }

    override fun onItemSelected(id: Int) {
        Logger.log("onSelectedItem : $id")
        // The id is a position in shelves; for example, 0 is the first region other than CHIIKI.
        val item = shelves[id]
        // ユーザー設定
        viewModel.userSetting.value?.let {
            // Applied only when a setting has already been loaded; otherwise the choice is not
            // saved.
            it.viewerLocale = item
            viewModel.saveUserSetting(it)
        }

        // 本棚上タブ選択
        localeViewModel.shelfTabs.value?.let { tabs ->
            localeViewModel.pageIndex.value =
                tabs.indexOfFirst { it.id == item }
        }
        // 本棚上設定
        shelfViewModel.updateShelfRegion(item)
    }
}
