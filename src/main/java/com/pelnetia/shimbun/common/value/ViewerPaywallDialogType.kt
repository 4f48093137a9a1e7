/*
 * Lists the paywall dialog variants, each fixing its title and message string resources and which
 * of the login, sample and close buttons appear. The two SAMPLE variants share the shelf paywall
 * text and differ only in the login button, which shows just in the not-logged-in case. VIEWER
 * uses the member paywall text and shows only the close button.
 */
package com.pelnetia.shimbun.common.value

import androidx.annotation.StringRes
import com.pelnetia.shimbun.android.R

enum class ViewerPaywallDialogType(
    @StringRes val title: Int,
    @StringRes val message: Int,
    val isVisibleLoginButton: Boolean,
    val isVisibleSampleButton: Boolean,
    val isVisibleCloseButton: Boolean,
) {
    SAMPLE_NOT_LOGIN(
        title = R.string.message_shelf_paywall_subject,
        message = R.string.message_shelf_paywall_description,
        isVisibleLoginButton = true,
        isVisibleSampleButton = true,
        isVisibleCloseButton = false,
    ),
    SAMPLE_LOGIN(
        title = R.string.message_shelf_paywall_subject,
        message = R.string.message_shelf_paywall_description,
        isVisibleLoginButton = false,
        isVisibleSampleButton = true,
        isVisibleCloseButton = false,
    ),
    VIEWER(
        title = R.string.message_viewer_member_paywall_subject,
        message = R.string.message_viewer_member_paywall_description,
        isVisibleLoginButton = false,
        isVisibleSampleButton = false,
        isVisibleCloseButton = true,
    ),
}
