/*
 * Fans out each analytics call to every tracker in the list, in list order, so callers can drive
 * several backends through one Analytics instance. Nothing is caught here, so an exception from
 * one tracker stops the trackers after it.
 */
package com.pelnetia.shimbun.analytics

import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import android.app.Application

/**
 * 使用するアナリティクスをまとめて操作できるようにするためのクラス
 */
class CompositeAnalytics(private val analyticsList: List<Analytics>) : Analytics {

    override fun trackScreen(screen: Screen, keyList: Map<AdobeProperty, String>) {
        analyticsList.forEach { it.trackScreen(screen, keyList) }
    }

    override fun trackEvent(event: AnalyticsEvent, keyList: Map<AdobeProperty, String>) {
        analyticsList.forEach { it.trackEvent(event, keyList) }
    }

    override fun trackDownload(trace: Analytics.DownloadEvent, vararg args: String?) {
        analyticsList.forEach { it.trackDownload(trace, *args) }
    }

    override fun initialize(application: Application) {
        analyticsList.forEach { it.initialize(application) }
    }

    override fun flush() {
        analyticsList.forEach { it.flush() }
    }

    /**
     * Keeps only the last tracker's sessionCount. With an empty list, the seed -1 is returned.
     */
    override val sessionCount: Int
        get() = analyticsList.fold(-1) { _, next -> next.sessionCount }
}
