package app.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.domain.ShelfRegion
import app.domain.ViewerType
import app.nav.daysBetween
import app.repository.LocalDataStoreHolder
import app.session.Failure
import app.session.OneTimeValue
import app.settings.model.Shelf
import app.talbetix.DeleteTalbetixImageWithIdUseCase
import app.talbetix.GetTalbetixInfoCacheUseCase
import app.talbetix.GetTalbetixInfoUseCase
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.common.value.ViewerPaywallDialogType
import com.pelnetia.shimbun.model.TalbetixPackage
import java.util.Date
import kotlinx.coroutines.launch

/** The library's shelves (one tab per region), their packages and the events that open the viewer or a dialog. */
class TalbetixLibraryViewModel(
    val getTalbetixInfoUseCase: GetTalbetixInfoUseCase,
    val getTalbetixInfoCacheUseCase: GetTalbetixInfoCacheUseCase,
    val settingsRepository: LocalDataStoreHolder,
    private val deleteTalbetixImageWithIdUseCase: DeleteTalbetixImageWithIdUseCase,
    val appAnalytics: CompositeAnalytics,
) : ViewModel() {
    val userInfoRepository get() = settingsRepository.localDataStore

    val loadState = MutableLiveData<OneTimeValue<Failure>>()
    val loadStateLive: LiveData<OneTimeValue<Failure>> = loadState
    val shelfTabs = MutableLiveData<List<Shelf>>()
    val pageIndex = MutableLiveData<Int>()
    val viewerType = MutableLiveData<ViewerType>()
    val paywallStateLive: LiveData<ViewerType> = viewerType
    val paywallVisible = MutableLiveData<Boolean>()
    val paywallVisibleLive: LiveData<Boolean> = paywallVisible
    val shelfPackages = MutableLiveData<Map<ShelfRegion, List<TalbetixPackage>>>()
    val shelfPackagesLive: LiveData<Map<ShelfRegion, List<TalbetixPackage>>> = shelfPackages
    private val packageEvent = MutableLiveData<OneTimeValue<TalbetixPackage>>()
    val packageEventLive: LiveData<OneTimeValue<TalbetixPackage>> = packageEvent
    val viewerEvent = MutableLiveData<OneTimeValue<ViewEvent>>()
    val viewerEventLive: LiveData<OneTimeValue<ViewEvent>> = viewerEvent

    /** The package whose deletion waits for the user's confirmation. */
    var currentPackage: TalbetixPackage? = null

    /** Reloads the shelves; [byUser] (pull to refresh) reports a failure built from its error. */
    fun refresh(byUser: Boolean) {
        viewModelScope.launch {
            loadTalbetixInfo(userInfoRepository.getUserInfo().memberType != "non_member", !byUser)
        }
    }

    fun trackClickTalbetixPackage(talbetixPackage: TalbetixPackage) {
        appAnalytics.trackEvent(AnalyticsEvent.LIST_SELECT_ITEM, mapOf())
        viewModelScope.launch { onClickTalbetixPackage(talbetixPackage) }
    }

    /** Deletes the downloaded edition of [currentPackage] and posts the package without its progress. */
    fun deleteTalbetixCache() {
        val talbetixPackage = currentPackage ?: return
        viewModelScope.launch {
            talbetixPackage.getId()?.let { deleteTalbetixImageWithIdUseCase.deleteImage(it) }
            currentPackage = null
            packageEvent.value = OneTimeValue(TalbetixPackage.copyWithoutProgress(talbetixPackage))
        }
    }

    /** Opens the viewer on the package, or the paywall when the user may not read full packages. */
    suspend fun openViewer(talbetixPackage: TalbetixPackage, shouldOpenExternally: Boolean, inputFd: String?, inputOffset: String?) {
        if (!talbetixPackage.isSample() && userInfoRepository.getUserInfo().accessFullTalbetixRight == ViewerType.NONE) {
            loadUserInfoThenCallbackShowPaywall()
        } else {
            viewerEvent.postValue(OneTimeValue(ViewEvent.GotoViewer(talbetixPackage, inputOffset, inputFd)))
        }
    }

    /** Opens the viewer on a deep link's package, or tells that it was not found. */
    fun openViewer(talbetixPackage: TalbetixPackage?, openDeepLink: Boolean, source: String?, articleId: String?) {
        viewerEvent.postValue(OneTimeValue(talbetixPackage?.let { ViewEvent.GotoViewer(it, null, articleId) } ?: ViewEvent.PackageNotFound))
    }

    /** Packages per shelf; with [limitDays] 0 or more only those whose title date is fewer days ago. */
    fun groupPackagesByDate(shelves: List<Shelf>, limitDays: Int): Map<ShelfRegion, List<TalbetixPackage>> {
        val now = Date()
        return shelves.associate { shelf ->
            shelf.id to shelf.packages.filter { limitDays < 0 || now.daysBetween(it.titleDate) < limitDays }
        }
    }

    sealed class ViewEvent {
        data class ShowPaywall(val dialogType: ViewerPaywallDialogType) : ViewEvent()
        object PackageNotFound : ViewEvent()
        object EmptyEvent : ViewEvent()
        data class GotoViewer(val talbetixPackage: TalbetixPackage, val pageNum: String?, val articleId: String?) : ViewEvent()
    }
}
