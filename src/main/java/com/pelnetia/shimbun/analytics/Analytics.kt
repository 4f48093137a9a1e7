package com.pelnetia.shimbun.analytics

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent

interface Analytics {

    /**
     * Initializes the analytics library.
     *
     * @param application is the main application instance to bind.
     */
    fun initialize(application: Application)


    /**
     * Logs an essential screen with page parameters
     *
     * @param screen is the screen to log.
     * @param pageParams is a Map containing a set of additional parameters associated with the screen.
     *                   Each entry key should be a specific [AdobeProperty] while the value is a string
     */
    fun trackScreen(screen: Screen, pageParams: Map<AdobeProperty, String> = mapOf())

    /**
     * Tracks a download event
     *
     * @param event is the [DownloadEvent].
     */
    fun trackDownload(event: DownloadEvent, vararg msg: String?)


    /**
     * Flushes queued events immediately.
     */
    fun flush()

    /**
     * Logs an essential Event with page parameters
     *
     * @param event is the [AnalyticsEvent].
     * @param pageParams is a Map containing a set of additional parameters associated with the screen.
     *                   Each entry key should be a specific [AdobeProperty] while the value is a string
     */
    fun trackEvent(event: AnalyticsEvent, pageParams: Map<AdobeProperty, String> = mapOf())

    /**
     * get Session count.
     *
     */
    val sessionCount: Int

    /**
     * Event that indicates that the sample viewer was opened.
     *
     * @property screen is the Screen analyzed.
     * @property abbrev is the Sample Viewer abbreviation.
     */
    data class OpenSampleViewerEvent(val screen: Screen, val abbrev: String?) : Parcelable {

        /**
         * Fields are written in the same order that createFromParcel reads them: screen, then
         * abbrev. Reordering either side shifts every value after it. The screen is stored by its
         * constant name, so renaming a Screen constant breaks restoring parcels written before the
         * rename.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(screen.name)
            out.writeString(abbrev)

        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<OpenSampleViewerEvent> = OpenSampleViewerEventCreator()
        }

        class OpenSampleViewerEventCreator : Parcelable.Creator<OpenSampleViewerEvent> {
            override fun createFromParcel(parcel: Parcel): OpenSampleViewerEvent {
                // Screen.valueOf throws IllegalArgumentException if the stored name matches no
                // constant. abbrev may come back null, just as it was written.
                return OpenSampleViewerEvent(Screen.valueOf(parcel.readString()!!), parcel.readString())
            }

            /**
             * The array is returned with every slot null; the caller fills it.
             */
            override fun newArray(size: Int): Array<OpenSampleViewerEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class DownloadEvent {
        /** Autodownload PushMessage Reception */
        AUTODOWNLOAD_PUSH_RECEIVED,
        /** Start of AutoDownload start Method*/
        AUTODOWNLOAD_START_METHOD_START,
        /**
         * End of Autodownload start Method*/
        AUTODOWNLOAD_START_METHOD_END,
        /** AutoDownload Download stop */
        AUTODOWNLOAD_STOP,
        /** runDownloadRequest */
        AUTODOWNLOAD_RUN_DOWNLOAD_REQUEST,
        /** Autodownload success*/
        AUTODOWNLOAD_SUCCEEDED,
        /** Autodownload fail*/
        AUTODOWNLOAD_FAILED,
        /** getDownloadProcess Time out*/
        GET_DOWNLOAD_PROCESS_TIMEOUT
    }
}
