/*
 * Version-info screen that shows the app version, device model and OS release as static rows,
 * followed by three legal entries that open web pages or the open-source license list. The list is
 * built once in the initializer from a literal and Build values. It does not change for the life
 * of the fragment and is kept across view recreation; creating the view only attaches the adapter.
 * Each resume reports a screen view to analytics.
 */
package com.pelnetia.shimbun.ui.help

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.databinding.RecyclerBindingBase as FragmentVersionInfoBinding
import app.directions.NavigationDirections
import app.domain.LegalItem
import app.settings.model.SettingItem
import app.nav.navigate
import org.koin.android.ext.android.inject
import app.settings.DividerDecoration
import app.settings.SettingsAdapter

class VersionInfoFragment : Fragment() {

    /**
     * Taps on types other than the three legal items fall through the when and do nothing.
     */
    private val adapter: SettingsAdapter = SettingsAdapter { item ->
        when (item.itemType) {
            LegalItem.PRIVACY_POLICY -> {
                navigate(NavigationDirections.actionGlobalWebViewFragment("https://www.news.example/policy/?ref=app_main"))
            }
            LegalItem.COPYRIGHT -> {
                navigate(NavigationDirections.actionGlobalWebViewFragment("https://www.news.example/policy/copyright.html?ref=app_main"))
            }
            LegalItem.LICENSE -> {
                // Licenses open in the Play services OSS license activity rather than in the
                // in-app web view.
                startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
            }
        }
    }

    init {
        // The version is a literal in this list, so it changes only when this code is edited; the
        // model and release are read from Build once, when the fragment is constructed.
        adapter.items.addAll(
            listOf(
                SettingItem.IndependentTextItem(
                    R.string.label_version_info_app_version,
                    "1.20.1"
                ),
                SettingItem.IndependentTextItem(
                    R.string.label_version_info_device_model,
                    Build.MODEL
                ),
                SettingItem.IndependentTextItem(
                    R.string.label_version_info_os_version,
                    Build.VERSION.RELEASE
                ),
                SettingItem.TextItem(LegalItem.PRIVACY_POLICY, R.string.label_version_info_privacy_policy),
                SettingItem.TextItem(LegalItem.COPYRIGHT, R.string.label_version_info_copyright),
                SettingItem.TextItem(LegalItem.LICENSE, R.string.label_version_info_license)
            )
        )
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentVersionInfoBinding

    private val analyticsTracker: CompositeAnalytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_version_info, container, false)
        binding.recyclerView.adapter = adapter
        // Unlike the help screen, showLastDivider is true here.
        binding.recyclerView.addItemDecoration(DividerDecoration(showLastDivider = true, context = requireContext()))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning from a policy page or the license screen counts as
        // another view.
        analyticsTracker.trackScreen(Screen.VERSION_INFO, emptyMap())
    }
}
