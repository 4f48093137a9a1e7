/*
 * Help screen that lists help and app-info entries in a settings-style RecyclerView and routes
 * each tapped entry to a web page, the version screen or a store link. The list is filled once at
 * construction with a null user, so the adapter holds items before any view exists. It is rebuilt
 * from scratch each time the injected view model's user info emits. Building the list depends only
 * on the user info, and the only thing that changes with it is whether the personal-setting entry
 * is enabled. A screen view is reported to analytics on every resume.
 */
package com.pelnetia.shimbun.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import config.AppConfig
import app.databinding.AbstractRecyclerBinding as FragmentHelpBinding
import app.directions.NavigationDirections
import app.domain.SettingsMenuItem
import app.settings.model.SettingItem
import app.settings.model.UserInfo
import app.nav.navigate
import app.nav.navigateIfDestination
import app.nav.openUrl
import org.koin.android.ext.android.inject
import app.settings.DividerDecoration
import app.settings.SettingsAdapter
import app.help.HelpViewModel

class HelpFragment : Fragment() {

  /**
   * Dispatches on the tapped item's type; any type not named here falls through the when and does
   * nothing.
   */
  private val adapter: SettingsAdapter = SettingsAdapter { item ->
    when (item.itemType) {
      SettingsMenuItem.PERSONAL_SETTING -> {
        navigate(NavigationDirections.actionGlobalWebViewFragment("https://digital.news.example/info/functions/app/support.html"))
      }
      SettingsMenuItem.HOW_TO_USE -> {
        navigate(NavigationDirections.actionGlobalWebViewFragment("https://support.news.example/hc/ja"))
      }
      SettingsMenuItem.EXTERNAL_TRANSMISSION -> {
        navigate(NavigationDirections.actionGlobalWebViewFragment("https://www.news.example/corporate/privacypolicy/app"))
      }
      SettingsMenuItem.VERSION_INFO -> {
        // R.id.helpFragment is passed as the destination this action is expected to start from.
        navigateIfDestination(
            ActionOnlyNavDirections(R.id.action_helpFragment_to_versionInfoFragment),
            R.id.helpFragment
        )
      }
      SettingsMenuItem.REVIEW -> {
        // Amazon store builds get the Appstore scheme link, and all other builds get the Play
        // Store page, both for the same package id.
        openUrl(this,
            if (AppConfig.isAmazonStore) {
              "amzn://apps/android?p=com.pelnetia.shimbun.android"
            } else {
              "https://play.google.com/store/apps/details?id=com.pelnetia.shimbun.android"
            }
        )
      }
    }
  }

  /**
   * Runs before onCreateView, so the adapter already holds the default list when it is attached. A
   * null user is not a known non-member, so personal settings start enabled.
   */
  init {
    adapter.items.addAll(buildSettingItems(userInfo = null))
  }

  /**
   * Assigned in onCreateView; reading it before then throws.
   */
  private lateinit var binding: FragmentHelpBinding

  private val analyticsTracker: CompositeAnalytics by inject()
  private val helpViewModel: HelpViewModel by inject()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false)
    binding.recyclerView.adapter = adapter
    binding.recyclerView.addItemDecoration(
        DividerDecoration(showLastDivider = false, context = requireContext())
    )
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Tracking here rather than at view creation also counts returns to this screen, for example
    // coming back from one of the web pages.
    analyticsTracker.trackScreen(Screen.HELP, emptyMap())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Observing with the view lifecycle owner ties the observer to the current view. Each emission
    // replaces the whole list and refreshes everything, so the order and count always match
    // buildSettingItems.
    helpViewModel.userInfo.observe(viewLifecycleOwner, Observer { userInfo ->
      adapter.items.clear()
      adapter.items.addAll(buildSettingItems(userInfo))
      adapter.notifyDataSetChanged()
    })
  }

  companion object {
    /**
     * Builds a fixed sequence of three categories and five entries. For example, memberType
     * "non_member" gives enabled = false, while null user info or any other memberType, including
     * a null one, gives true. Only the review entry passes a second string resource for its
     * description.
     */
    private fun buildSettingItems(userInfo: UserInfo?): List<SettingItem> {
      // Personal settings are disabled only for a known non-member
      val isCachedMember = (userInfo?.memberType != "non_member")
      return listOf(
          SettingItem.Category(R.string.label_help_category_about_member_info),
          SettingItem.TextItem(
              SettingsMenuItem.PERSONAL_SETTING,
              R.string.label_help_summary_personal_setting,
              enabled = isCachedMember
          ),
          SettingItem.Category(R.string.label_help_category_about_app),
          SettingItem.TextItem(SettingsMenuItem.HOW_TO_USE, R.string.label_help_summary_how_to_use),
          SettingItem.TextItem(
              SettingsMenuItem.EXTERNAL_TRANSMISSION,
              R.string.label_help_summary_external_transmission
          ),
          SettingItem.TextItem(SettingsMenuItem.VERSION_INFO, R.string.label_help_summary_version_info),
          SettingItem.Category(R.string.label_help_category_review),
          SettingItem.TextItem(
              SettingsMenuItem.REVIEW,
              R.string.label_help_summary_review,
              R.string.label_help_description_review
          )
      )
    }
  }
}
