/*
 * Turns AnalyticsEvent constants into text labels and writes them to the Timber log at info level.
 * toLabel gives each argument-free result code a fixed literal and returns adobeName for every
 * other constant, and log passes that label straight to Timber.i. The constructor's context is not
 * kept as a property, so instances hold no state.
 */
package app.analytics

import android.content.Context
import timber.log.Timber

class AnalyticsEventLabels(context: Context) {
        fun toLabel(event: AnalyticsEvent): String {
            // The else branch makes this when exhaustive, so a new constant compiles without its
            // own branch and falls back to adobeName.
            return when (event) {
                // The only result code mapped to Japanese text rather than to its own name.
                AnalyticsEvent.RECEIVE -> "受信しました" // U+53D7;U+4FE1;U+3057;U+307E;U+3057;U+305F
                AnalyticsEvent.SUCCESS_AUTO_DOWNLOAD -> "SUCCESS_AUTO_DOWNLOAD"
                AnalyticsEvent.DONE_CACHE_FOUND_EDITION_ID -> "DONE_CACHE_FOUND_EDITION_ID"
                // From here each error code maps to text equal to its constant name.
                AnalyticsEvent.ERR_NOT_X_PARAM_01 -> "ERR_NOT_X_PARAM_01"
                AnalyticsEvent.ERR_NOT_X_PARAM_02 -> "ERR_NOT_X_PARAM_02"
                AnalyticsEvent.ERR_FOREGROUND_APP -> "ERR_FOREGROUND_APP"
                AnalyticsEvent.ERR_NOT_COOKIE_INVALID -> "ERR_NOT_COOKIE_INVALID"
                AnalyticsEvent.ERR_REMAIN_FREE_STORAGE -> "ERR_REMAIN_FREE_STORAGE"
                AnalyticsEvent.ERR_NOT_WIFI_01 -> "ERR_NOT_WIFI_01"
                AnalyticsEvent.ERR_NOT_WIFI_02 -> "ERR_NOT_WIFI_02"
                AnalyticsEvent.ERR_NOT_FOUND_SHELF -> "ERR_NOT_FOUND_SHELF"
                AnalyticsEvent.ERR_ON_FAILURE_01 -> "ERR_ON_FAILURE_01"
                AnalyticsEvent.ERR_ON_FAILURE_02 -> "ERR_ON_FAILURE_02"
                AnalyticsEvent.ERR_NOT_DOWNLOAD_URI -> "ERR_NOT_DOWNLOAD_URI"
                AnalyticsEvent.ERR_NOT_DOWNLOAD_STATUS -> "ERR_NOT_DOWNLOAD_STATUS"
                AnalyticsEvent.ERR_UNZIP_FAILED -> "ERR_UNZIP_FAILED"
                AnalyticsEvent.ERR_NOT_DOWNLOAD_MANAGER -> "ERR_NOT_DOWNLOAD_MANAGER"
                AnalyticsEvent.ERR_NOT_FOUND_DOWNLOAD_ID -> "ERR_NOT_FOUND_DOWNLOAD_ID"
                AnalyticsEvent.ERR_DOWNLOAD_STATUS_FAILED -> "ERR_DOWNLOAD_STATUS_FAILED"
                AnalyticsEvent.ERR_DOWNLOAD_STATUS_EXCEPTION -> "ERR_DOWNLOAD_STATUS_EXCEPTION"
                else -> event.adobeName
            }
        }

        fun requireEvent(event: AnalyticsEvent) {}

    /** Logs the label of [event]. */
    fun log(event: AnalyticsEvent) = Timber.i(toLabel(event))
}
