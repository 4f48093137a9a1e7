/*
 * Posts a one-time ShowPaywall event whose sample dialog variant depends on the stored member
 * type.
 */
package app.library

import app.session.OneTimeValue
import com.pelnetia.shimbun.common.value.ViewerPaywallDialogType

// loadUserInfoThenCallbackShowPaywall コルーチン (会員種別に応じたペイウォールダイアログタイプを送出)
internal suspend fun TalbetixLibraryViewModel.loadUserInfoThenCallbackShowPaywall() {
    // Any value other than exactly non_member counts as logged in.
    val isLoginMember = settingsRepository.localDataStore.getUserInfo().memberType != "non_member"
    val paywallType = if (isLoginMember) {
        ViewerPaywallDialogType.SAMPLE_LOGIN
    } else {
        ViewerPaywallDialogType.SAMPLE_NOT_LOGIN
    }
    viewerEvent.postValue(OneTimeValue(TalbetixLibraryViewModel.ViewEvent.ShowPaywall(paywallType)))
}
