package com.pelnetia.shimbun.analytics

import android.os.Parcel
import android.os.Parcelable

/**
 * Details about where user come from
 *
 * @property from is TransitionSource
 * @property tab is current tab
 * @property layoutType is layout type
 * @property deeplinkRef is deeplink ref value
 */
data class TransitionFrom(
    val from : TransitionSource,
    val tab: String? = null,
    val layoutType: String? = null,
    val deeplinkRef: String? = null) : Parcelable {

    /**
     * Fields are written in the same order the creator reads them: from, tab, layoutType,
     * deeplinkRef. The three strings may be null. from is stored by its enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(from.name)
        out.writeString(tab)
        out.writeString(layoutType)
        out.writeString(deeplinkRef)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransitionFrom> = TransitionFromCreator()
    }

    /**
     * Constants are parcelled by name, so renaming one breaks restoring older parcels.
     */
    enum class TransitionSource {
        /**
         * No particular source
         */
        NONE,

        /**
         * Go by related article.
         */
        RELATED,

        /**
         * Go by neighbor button
         */
        NEIGHBOR,

        /**
         * Go by deeplink
         */
        DEEP_LINK,

        /**
         * Go by deeplink, but has ref
         */
        DEEP_LINK_WITH_PARAMETER,

        /**
         * Go by long tap
         */
        LONG_TAP,

        /**
         * Go by highlight
         */
        HIGHLIGHT,

        /**
         * Go by index
         */
        INDEX
    }

    class TransitionFromCreator : Parcelable.Creator<TransitionFrom> {
        /**
         * TransitionSource.valueOf throws if the stored name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): TransitionFrom {
            return TransitionFrom(
                    from = TransitionSource.valueOf(parcel.readString()!!),
                tab = parcel.readString(),
                    layoutType = parcel.readString(),
                deeplinkRef = parcel.readString())
        }

        override fun newArray(size: Int): Array<TransitionFrom?> {
            return arrayOfNulls(size)
        }
    }
}
