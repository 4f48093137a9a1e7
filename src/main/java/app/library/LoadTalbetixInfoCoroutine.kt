/*
 * Fetches shelf data on the IO dispatcher and posts the tabs, the viewer type and the date-grouped
 * packages; any failure is caught, reported through loadState and followed by a cache read that
 * refills the shelf.
 */
package app.library

import app.domain.ViewerType
import app.session.Failure
import app.session.OneTimeValue
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

// loadTalbetixInfo コルーチン (失敗時はIOコンテキストでキャッシュから再読込)
internal suspend fun TalbetixLibraryViewModel.loadTalbetixInfo(isMember: Boolean, silent: Boolean) {
    runCatching {
        withContext(Dispatchers.IO) {
            // Members always fetch fresh data; non-members read the cache with false and only
            // fetch when it returns null.
            val fresh = if (isMember) {
                getTalbetixInfoUseCase()
            } else {
                getTalbetixInfoCacheUseCase(false) ?: getTalbetixInfoUseCase()
            }
            shelfTabs.postValue(fresh)
            val userInfo = userInfoRepository.getUserInfo()
            val viewerTypeValue = userInfo.accessFullTalbetixRight
            viewerType.postValue(viewerTypeValue)
            // A null paywall value counts as hidden, so the 14 grouping applies to FULL viewers
            // unless a paywall is showing.
            val hasPaywall = paywallVisible.value == true
            shelfPackages.postValue(
                if (viewerTypeValue == ViewerType.FULL && !hasPaywall) {
                    groupPackagesByDate(fresh, 14)
                } else {
                    groupPackagesByDate(fresh, -1)
                }
            )
        }
    }.onSuccess {
        loadState.value = OneTimeValue(Failure.AutoLoginFailure)
    }.onFailure { error ->
        when (error) {
            is TimeoutCancellationException -> {
                // Timeouts are also logged to analytics; other errors only set the failure state.
                appAnalytics.trackDownload(Analytics.DownloadEvent.GET_DOWNLOAD_PROCESS_TIMEOUT)
            }
        }
        loadState.value = if (silent) OneTimeValue(Failure.MessageFailure()) else OneTimeValue(Failure.FailureFactory.fromThrowable(error, isMember, R.string.message_error_request_failed))
        withContext(Dispatchers.IO) {
            // The fallback reads the cache with true; a null result clears tabs and packages to
            // empty lists.
            val cacheFallback = getTalbetixInfoCacheUseCase(true)
            shelfTabs.postValue(cacheFallback ?: emptyList())
            shelfPackages.postValue(groupPackagesByDate(cacheFallback ?: emptyList(), -1))
        }
    }
}
