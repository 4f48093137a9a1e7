/*
 * Keeps the current user's local state: the user entity with an in-memory cache, the per-user
 * settings, read records, cache clearing, cookies and a few SharedPreferences values.
 * getUserInfoEntity is the hub, since most methods take the current digest from it and it returns
 * the cached entity after the first load. For that reason, logout, updateUserInfo and
 * updateUserInfoMeta replace the cache before anything reads settings for the new user.
 * updateUserInfoMeta merges server access data into a copy of the stored entity and saves it, then
 * checkUserInfo compares the old and new entities and throws UserInfoUnmatchedException when the
 * member type or mode changed. Paths that save settings or change the user also copy the start-up
 * screen into preferences and report the setting to the analytics reporter.
 */
package app.data.local

import androidx.core.content.edit
import app.access.model.AccessInfo
import app.analytics.AnalyticsReporter
import app.data.db.CacheEntryDao
import app.data.db.ReadHistoryDao
import app.data.db.UserInfoDao
import app.data.db.UserSettingDao
import app.domain.AutoDeletePeriod
import app.domain.SettingsCode
import app.domain.ShelfRegion
import app.domain.TextSize
import app.domain.ViewerTab
import app.domain.ViewerType
import app.nav.ConfigHolder
import app.nav.CryptoUtil
import app.settings.model.UserInfo
import app.settings.model.UserSetting
import com.pelnetia.shimbun.data.repository.exception.UserInfoUnmatchedException
import com.pelnetia.shimbun.download.AutoDownloadStatus
import entity.UserInfoEntity
import entity.UserReadEntity
import entity.UserSettingEntity
import mapper.UserInfoMapper
import com.squareup.moshi.JsonWriter
import okio.Buffer
import timber.log.Timber
import java.io.IOException
import java.util.Calendar
import java.util.Date

class LocalDataStore(
    private val userInfoDao: UserInfoDao,
    private val userReadDao: CacheEntryDao,
    private val userSettingDao: UserSettingDao,
    val preferences: SharedPrefsHolder,
    val apiCacheDao: ReadHistoryDao,
    private val cookieDataStore: CookieStore,
    private val userProperty: AnalyticsReporter,
    private val cacheClearer: CacheClearer,
) {

    // =========================================================================
    // Transient State & Caching
    // =========================================================================

    private var userInfoCache: UserInfoEntity? = null

    /**
     * These flags are read from preferences once, in init, with false when absent; assigning them
     * here is a plain field write and does not store anything back to preferences.
     */
    var isViewerCoachMarkShown: Boolean
    var isViewerLongTapShown: Boolean
    var isVoiceAlertShown: Boolean

    /**
     * Null means no review date was stored, because a stored 0L is read as absent.
     */
    var inAppReviewDate: Date?

    init {
        val sharedPreferences = preferences.sharedPreferences
        isViewerCoachMarkShown = sharedPreferences.getBoolean("key_viewer_coach_mark_shown", false)
        isViewerLongTapShown = sharedPreferences.getBoolean("key_viewer_long_tap_has_shown", false)
        isVoiceAlertShown = sharedPreferences.getBoolean("key_voice_alert_has_shown", false)
        val reviewDate = sharedPreferences.getLong("in_app_review_date_showed", 0L)
        inAppReviewDate = if (reviewDate == 0L) null else Date(reviewDate)
    }

    /**
     * Callers must expect an exception: after any change of member type or mode it throws
     * UserInfoUnmatchedException, whether or not the cache was cleared first.
     */
    suspend fun checkUserInfo(newEntity: UserInfoEntity, prevEntity: UserInfoEntity) {
        Timber.d("checkUserInfo, new:${newEntity.summary()}, prev:${prevEntity.summary()}")

        // 1. Handle non_member cleanup
        if (newEntity.currentMemberType == "non_member") {
            // A non_member result drops every cookie, even when nothing else changed, so session
            // cookies do not outlive the membership.
            cookieDataStore.cookieManager.removeAllCookies(null)
        }

        // 2. Update push settings when the member type changed
        if (prevEntity.currentMemberType != newEntity.currentMemberType) {
            updatePushSettings(newEntity)
        }

        // 3. Detect member type or mode changes
        if (prevEntity.currentMemberType != newEntity.currentMemberType ||
            prevEntity.currentMode != newEntity.currentMode) {

            // 4. Clear all cache unless the full right is granted
            if (newEntity.accessTalbetixRight != ViewerType.FULL.apiType) {
                // The cache is kept only when the talbetix right equals the FULL api type. Any other
                // value wipes everything.
                clearCache(true)
            }

            throw UserInfoUnmatchedException()
        }
    }

    /**
     * With isDeleteAll false, only read history older than 100 days goes; 100L makes the product a
     * Long, because 8,640,000,000 ms would overflow an Int.
     */
    suspend fun clearCache(isDeleteAll: Boolean) {
        if (isDeleteAll) {
            cacheClearer.clearAllCache()
        } else {
            val hundredDaysInMs = 100L * 24 * 60 * 60 * 1000
            val hundredDaysAgo = System.currentTimeMillis() - hundredDaysInMs
            cacheClearer.cacheEntryDao.deleteReadHistoryOlderThan(hundredDaysAgo)
        }
    }

    /**
     * Runs for the digest of the currently cached user; isDeleteAll passes Long.MAX_VALUE as the
     * cutoff in place of the timestamp from 100 days ago.
     */
    suspend fun deleteUserRead(isDeleteAll: Boolean) {
        val digest = getUserInfoEntity().digest
        val agoHundredDays: Long = System.currentTimeMillis() - 100L * 24 * 60 * 60 * 1000
        userReadDao.deleteCacheEntries(digest, if (isDeleteAll) Long.MAX_VALUE else agoHundredDays)
    }


    /**
     * Maps whatever entity userInfoDao.insertUserInfo() returns; a null result gives null rather
     * than a default user.
     */
    suspend fun findLastLoginUserInfo(): UserInfo? = userInfoDao.insertUserInfo()?.let { UserInfoMapper.toUserInfo(it) }


    // --- User Information Management ---
    suspend fun findUserInfo(digest: String) = UserInfoMapper.toUserInfo(userInfoDao.loadUserInfo(digest) ?: UserInfoEntity())

    /**
     * Returns null when the key is absent, when the stored JSON is the literal null that
     * setAutoDownloadStatus writes for a null status, or when parsing fails, which is logged.
     */
    fun getAutoDownloadStatus(): AutoDownloadStatus? {
        return preferences.sharedPreferences.getString("key_auto_download_status", null)?.let {
            try {
                ConfigHolder.config.adapter(AutoDownloadStatus::class.java).nullSafe().fromJson(it)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    }

    suspend fun getUserInfo() : UserInfo = UserInfoMapper.toUserInfo(getUserInfoEntity())

    /**
     * After the first load the cached entity is returned without touching the DAO, so any change
     * to the stored user must also assign userInfoCache, as logout, updateUserInfo and
     * updateUserInfoMeta do.
     */
    suspend fun getUserInfoEntity() = userInfoCache ?: userInfoDao.deleteUserInfo().also { userInfoCache = it }

    suspend fun getUserSetting(): UserSetting {
        // Unknown stored codes fall back to TextSize.SEVENTH, ShelfRegion.TOKYO and
        // AutoDeletePeriod.THREE_MONTH; the start-up screen goes through ViewerTab.fromCode
        // instead.
        val e = userSettingDao.getUserSetting(getUserInfoEntity().digest)
        return UserSetting(
            startupScreen = ViewerTab.fromCode(e.startupScreen),
            textSize = TextSize.values().find { it.code == e.textSize } ?: TextSize.SEVENTH,
            viewerLocale = ShelfRegion.values().find { it.code == e.viewerLocale } ?: ShelfRegion.TOKYO,
            recommendArticleEnabled = e.recommendArticleEnabled,
            mainTitlesEnabled = e.mainTitlesEnabled,
            viewerBlinkEnabled = e.viewerBlinkEnabled,
            viewerLongTapEnabled = e.viewerLongTapEnabled,
            autoDownloadEnabled = e.viewerAutoDownloadEnabled,
            version = e.version,
            autoDelete = AutoDeletePeriod.values().find { it.code == e.autoDelete } ?: AutoDeletePeriod.THREE_MONTH
        )
    }

    /** Drops the stored setting of the current user, so the defaults apply again. */
    suspend fun clearLocalSettings() = userSettingDao.deleteUserSetting(getUserInfoEntity().digest)

    /**
     * The row is keyed by the current user's digest plus the article id.
     */
    suspend fun insertUserRead(articleId: String) {
        val digest = getUserInfoEntity().digest
        userReadDao.insertCacheEntry(
            UserReadEntity(digest, articleId)
        )
    }

    fun hasSessionCookie(): Boolean {
        val list = cookieDataStore.getSessionCookies(CookieStore.SESSION_URL)
        // True only when the first cookie string beginning with AID_SESS is not blank; if no
        // cookie starts with that name, firstOrNull gives null and the check fails.
        return listOf("AID_SESS").any { name -> list.firstOrNull { it.startsWith(name) }?.isNotBlank() == true }
    }

    // --- Lifecycle & Login State ---

    suspend fun logout() {
        // Both deletions must run before userInfoCache is replaced, because deleteUserRead takes
        // its digest from the cached entity, which still belongs to the leaving user.
        clearCache(true)
        deleteUserRead(true)

        // Falls back to the entry stored under DEFAULT_DIGEST with a fresh modifiedAt, or a new
        // UserInfoEntity when none exists, and caches it so later reads see the logged-out user.
        val entity = (userInfoDao.loadUserInfo(UserInfoEntity.DEFAULT_DIGEST)?.apply {
            modifiedAt = System.currentTimeMillis()
        } ?: UserInfoEntity()).also { userInfoCache = it }

        userInfoDao.updateUserInfo(entity)

        // Store the start-up screen of the user setting
        val setting = getUserSetting()
        preferences.sharedPreferences.edit {
            putInt("key_start_up_screen", setting.startupScreen.code)
        }

        updatePushSettings(entity)

        cookieDataStore.cookieManager.removeAllCookies(null)

        userProperty.trackEvent(cookieDataStore.getSessionCookieMap(), setting)
    }

    /**
     * With nullSafe, a null status is written as the JSON text null. Writing to an in-memory okio
     * Buffer is not expected to fail, so an IOException is rethrown as an AssertionError.
     */
    fun setAutoDownloadStatus(status: AutoDownloadStatus?) {
        val adapter = ConfigHolder.config.adapter(AutoDownloadStatus::class.java).nullSafe()
        val buffer = Buffer()
        try {
            adapter.toJson(JsonWriter.of(buffer), status)
        } catch (e: IOException) {
            throw AssertionError(e)
        }
        val text = buffer.readUtf8()
        preferences.sharedPreferences.edit {
            putString("key_auto_download_status", text)
        }
    }

    /**
     * A null timestamp is stored as 0L.
     */
    fun setTimestampToBackground(ts: Long?) {
        preferences.sharedPreferences.edit {
            putLong("key_timestamp_to_background", ts ?: 0L)
        }
    }


    /**
     * Falls back to the cached user when no entity is given.
     */
    suspend fun updatePushSettings(userInfo: UserInfoEntity? = null, userSetting: UserSettingEntity? = null) {
        val entity = userInfo ?: getUserInfoEntity()
        // Loads the stored setting only when none is given
        val pushSettings = userSetting ?: userSettingDao.getUserSetting(entity.digest)
    }


    /**
     * loginId and password are stored in the form returned by CryptoUtil.encrypt, and each right
     * is kept as its apiType.
     */
    suspend fun updateUserInfo(digest: String, userInfo: UserInfo) {
        val dbEntity = UserInfoEntity(
            digest = digest,
            loginId = CryptoUtil.encrypt(userInfo.loginId),
            password = CryptoUtil.encrypt(userInfo.password),
            isSavedPassword = userInfo.isSavedPassword,
            accessTalbetixRight = userInfo.accessTalbetixRight.apiType,
            accessScrapRight = userInfo.accessScrapRight.apiType,
            accessFullTalbetixRight = userInfo.accessFullTalbetixRight.apiType,
            accessTextToSpeechRight = userInfo.accessTextToSpeechRight.apiType,
            accessViewerSettingsRight = userInfo.accessViewerSettingsRight.apiType,
            accessPushSettingsRight = userInfo.accessPushSettingsRight.apiType,
            currentMemberType = userInfo.memberType,
            currentMemberName = userInfo.memberName,
            currentMode = userInfo.mode,
        )

        // 1. Update Cache
        userInfoCache = dbEntity

        // 2. Save to Database
        userInfoDao.updateUserInfo(dbEntity)

        // 3. Store the start-up screen of the user setting
        val userSetting = getUserSetting()
        preferences.sharedPreferences.edit {
            putInt("key_start_up_screen", userSetting.startupScreen.code)
        }

        // 4. Clear all cache
        clearCache(true)

        // 5. Report the user setting with the session cookies
        userProperty.trackEvent(cookieDataStore.getSessionCookieMap(), userSetting)
    }

    suspend fun updateUserInfoMeta(accessInfo: AccessInfo) {
        // Works on a copy so that prevEntity keeps the old values for the comparison in
        // checkUserInfo.
        val prevEntity = getUserInfoEntity()
        val entity = prevEntity.copy()

        // Map the access rights of each function
        accessInfo.accessResults?.let { list ->
            entity.accessTalbetixRight =
                ViewerType.fromStatusId(list.find { it?.function == SettingsCode.TALBETIX.code }?.right).apiType
            entity.accessScrapRight =
                ViewerType.fromStatusId(list.find { it?.function == SettingsCode.SCRAP.code }?.right).apiType
            entity.accessFullTalbetixRight =
                ViewerType.fromStatusId(list.find { it?.function == SettingsCode.FULL_TALBETIX.code }?.right).apiType
            entity.accessTextToSpeechRight =
                ViewerType.fromStatusId(list.find { it?.function == SettingsCode.TEXT_TO_SPEECH.code }?.right).apiType
            entity.accessViewerSettingsRight =
                ViewerType.fromStatusId(list.find { it?.function == SettingsCode.VIEWER_SETTINGS.code }?.right).apiType
            entity.accessPushSettingsRight =
                ViewerType.fromStatusId(list.find { it?.function == SettingsCode.PUSH_SETTINGS.code }?.right).apiType
        }
        // Each null field of accessInfo keeps the previous value instead of clearing it.
        accessInfo.planName?.let { entity.currentMemberType = it }
        accessInfo.statusText?.let { entity.currentMemberName = it }
        accessInfo.token?.let { entity.currentMode = it }
        entity.modifiedAt = System.currentTimeMillis()

        userInfoCache = entity
        // The merged entity is cached and saved before the check, so it stays stored even when
        // checkUserInfo throws.
        userInfoDao.updateUserInfo(entity)
        checkUserInfo(entity, prevEntity)
    }

    suspend fun updateUserSetting(setting: UserSetting, updatePush: Boolean) {
        val userInfo = getUserInfoEntity()
        // Stores each enum by its code, which getUserSetting maps back with its own fallbacks.
        val dbSetting = UserSettingEntity(
            digest = userInfo.digest,
            startupScreen = setting.startupScreen.code,
            textSize = setting.textSize.code,
            viewerLocale = setting.viewerLocale.code,
            recommendArticleEnabled = setting.recommendArticleEnabled,
            mainTitlesEnabled = setting.mainTitlesEnabled,
            viewerBlinkEnabled = setting.viewerBlinkEnabled,
            viewerLongTapEnabled = setting.viewerLongTapEnabled,
            viewerAutoDownloadEnabled = setting.autoDownloadEnabled,
            version = setting.version,
            autoDelete = setting.autoDelete.code
        )
        userSettingDao.insertUserSetting(dbSetting)

        preferences.sharedPreferences.edit {
            // Copies the start-up screen into preferences, as logout and updateUserInfo also do.
            putInt("key_start_up_screen", dbSetting.startupScreen)
        }
        if (updatePush) updatePushSettings(userInfo, dbSetting)

        // Passes null in place of the session cookie map that logout and updateUserInfo send.
        userProperty.trackEvent(null, setting)
    }

    companion object {
        // Truncates the date to midnight, moving it back one day when the hour is before 6
        @JvmStatic
        fun toBaseDate(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Hours 0 to 5 go back one day, and 6 onward keep the date, in the default time zone.
            // For example, 03:00 on the 10th gives 00:00 on the 9th, and 07:00 on the 10th gives
            // 00:00 on the 10th.
            if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
                // Calendar.add rolls across month and year ends, so 02:00 on January 1st gives
                // 00:00 on December 31st of the previous year.
                calendar.add(Calendar.DATE, -1)
            }
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
    }
}
