package app.analytics

/**
 * 独自イベントクラス
 */
enum class AnalyticsEvent {
    /**
     * A new constant also needs a branch in AnalyticsEventLabels.toLabel. The label does not
     * depend on declaration order.
     */
    RECEIVE,
    ERR_NOT_X_PARAM_01,
    ERR_NOT_X_PARAM_02,
    ERR_FOREGROUND_APP,
    ERR_NOT_COOKIE_INVALID,
    ERR_REMAIN_FREE_STORAGE,
    ERR_NOT_WIFI_01,
    ERR_NOT_WIFI_02,
    ERR_NOT_FOUND_SHELF,
    ERR_ON_FAILURE_01,
    ERR_ON_FAILURE_02,
    ERR_NOT_DOWNLOAD_URI,
    ERR_NOT_DOWNLOAD_STATUS,
    ERR_UNZIP_FAILED,
    ERR_NOT_DOWNLOAD_MANAGER,
    ERR_NOT_FOUND_DOWNLOAD_ID,
    ERR_DOWNLOAD_STATUS_FAILED,
    ERR_DOWNLOAD_STATUS_EXCEPTION,
    SUCCESS_AUTO_DOWNLOAD,
    DONE_CACHE_FOUND_EDITION_ID
}
