/*
 * Loads the library's shelves into the view model, reading the user setting in parallel and using
 * a cache when it is fresh and complete. It then sets the shelf tabs, page index, viewer type and
 * grouped packages, and may open a deep-linked package. invoke runs the load on Main inside a
 * coroutineScope, so a failure in the shelf fetch or in the parallel setting read reaches its
 * runCatching. On failure, invoke posts an error and falls back to cached shelves whatever their
 * age.
 */
package app.library

import app.analytics.AnalyticsEvent as EventName
import app.analytics.AdobeProperty as Property
import app.domain.ShelfRegion
import app.domain.ViewerType
import app.session.Failure
import app.session.OneTimeValue
import app.settings.model.Shelf
import app.settings.model.UserSetting
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.TalbetixPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

internal object InitialLoadTalbetixInfoCoroutine {
    suspend fun invoke(
        viewModel: TalbetixLibraryViewModel,
        openDeepLink: Boolean,
        articleId: String?,
        packageName: String?,
        source: String?
    ) {
        runCatching {
            // Runs on the main thread so the view model's value assignments below happen there.
            withContext(Dispatchers.Main) {
                loadTalbetixInfoWrapper(viewModel, openDeepLink, articleId, packageName, source)
            }
        }.onSuccess {
            viewModel.loadState.postValue(OneTimeValue(Failure.AutoLoginFailure))
        }.onFailure { throwable ->
            if (throwable is TimeoutCancellationException) {
                // Timeouts are tracked as a download event in addition to the error posted below.
                viewModel.appAnalytics.trackDownload(Analytics.DownloadEvent.GET_DOWNLOAD_PROCESS_TIMEOUT)
            }
            viewModel.loadState.postValue(
                OneTimeValue(
                    Failure.FailureFactory.fromThrowable(
                        throwable,
                        false,
                        R.string.message_error_request_failed
                    )
                )
            )

            // Fallback shows whatever cache exists, even expired, after the error is posted.
            withContext(Dispatchers.Main) {
                loadCachedTalbetix(viewModel)
            }
        }
    }

    private suspend fun loadTalbetixInfoWrapper(
        viewModel: TalbetixLibraryViewModel,
        openDeepLink: Boolean,
        articleId: String?,
        packageName: String?,
        source: String?
    ) {
        // The child scope ties the async user-setting read to this load: if it fails, the load
        // fails with it.
        coroutineScope {
            loadTalbetixPackages(viewModel, openDeepLink, articleId, packageName, source)
        }
    }

    private suspend fun CoroutineScope.loadTalbetixPackages(
        viewModel: TalbetixLibraryViewModel,
        openDeepLink: Boolean,
        articleId: String?,
        packageName: String?,
        source: String?
    ) {
        // Started before the shelf fetch so the setting read overlaps it; it is awaited only when
        // the page index is computed.
        val deferredUserSetting: Deferred<UserSetting> = async {
            deferredUserSetting(viewModel)
        }

        var talbetix: List<Shelf> = viewModel.getTalbetixInfoCacheUseCase(ignoreExpires = false)
            ?: viewModel.getTalbetixInfoUseCase()

        // A cache with fewer shelves than there are regions is treated as incomplete. For example,
        // with 3 regions and 2 cached shelves, the shelves are fetched again; the fetched list is
        // not checked again.
        if (talbetix.size < ShelfRegion.values().size) {
            talbetix = viewModel.getTalbetixInfoUseCase()
        }
        viewModel.shelfTabs.value = talbetix

        // Index of the shelf matching the region in the user's setting, or -1
        val selectedIndex = talbetix.indexOfFirst { it.id == deferredUserSetting.await().viewerLocale }
        // Gets -1 when no shelf id equals the setting's viewerLocale.
        viewModel.pageIndex.value = selectedIndex
        viewModel.paywallVisible.value = false

        val userInfo = viewModel.userInfoRepository.getUserInfo()

        val viewerType = userInfo.accessFullTalbetixRight
        viewModel.viewerType.value = viewerType
        val paywallVisible = viewModel.paywallVisible.value ?: false
        // Full viewers get packages grouped with limitDays 14; all others get -1.
        if (viewerType == ViewerType.FULL && !paywallVisible) {
            viewModel.shelfPackages.value = viewModel.groupPackagesByDate(talbetix, limitDays = 14)
        } else {
            viewModel.shelfPackages.value = viewModel.groupPackagesByDate(talbetix, limitDays = -1)
        }

        if (openDeepLink) {
            if (articleId != null) {
                viewModel.appAnalytics.trackEvent(
                    EventName.DEEP_LINK_ARTICLE,
                    mapOf(
                        Pair(
                            Property.ARTICLE_ID,
                            articleId
                        )
                    )
                )
            }

            var talbetixPackage: TalbetixPackage? = null
            // Searches shelves in order and keeps the first package whose id matches; it stays
            // null when the name is blank or nothing matches, and the viewer is still opened with
            // null.
            if (!packageName.isNullOrBlank()) {
                for (shelf in talbetix) {
                    talbetixPackage = shelf.packages.find { sp -> sp.packageId == packageName }
                    if (talbetixPackage != null) {
                        break
                    }
                }
            }

            openViewer(
                viewModel,
                talbetixPackage,
                openDeepLink,
                source,
                articleId
            )
        }
    }

    private suspend fun deferredUserSetting(viewModel: TalbetixLibraryViewModel): UserSetting =
        viewModel.userInfoRepository.getUserSetting()

    /**
     * A null cache gives empty tabs and empty grouped packages.
     */
    private suspend fun loadCachedTalbetix(viewModel: TalbetixLibraryViewModel) {
        val talbetix = viewModel.getTalbetixInfoCacheUseCase(ignoreExpires = true)
        viewModel.shelfTabs.value = talbetix ?: emptyList()
        viewModel.shelfPackages.value = viewModel.groupPackagesByDate(talbetix ?: emptyList(), limitDays = -1)
    }

    /**
     * Passes its arguments unchanged to the view model's openViewer.
     */
    private suspend fun openViewer(
        viewModel: TalbetixLibraryViewModel,
        talbetixPackage: TalbetixPackage?,
        openDeepLink: Boolean,
        source: String?,
        articleId: String?
    ) {
        viewModel.openViewer(
            talbetixPackage,
            openDeepLink,
            source,
            articleId
        )
    }
}
