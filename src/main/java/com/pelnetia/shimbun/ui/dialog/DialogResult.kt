/*
 * Defines the closed set of results a dialog hands back through a Bundle: a plain close, or a
 * request to open a URL with a given open method. Each result is written to a Parcel and rebuilt
 * by its own creator.
 */
package com.pelnetia.shimbun.ui.dialog

import android.os.Parcel
import android.os.Parcelable
import app.domain.OpenMethod

sealed class DialogResult : Parcelable {
    object CloseResult : DialogResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int is only a marker: the creator reads it back and discards it, so the write
            // and the read must stay paired.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CloseResult> = CloseResultCreator()

        class CloseResultCreator : Parcelable.Creator<CloseResult> {

            override fun createFromParcel(source: Parcel): CloseResult {
                @Suppress("UNUSED_VARIABLE")
                val i = source.readInt()
                return CloseResult
            }

            override fun newArray(size: Int) = arrayOfNulls<CloseResult>(size)
        }
    }

    data class OpenLinkResult(val openMethod: OpenMethod, val url: String) : DialogResult() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "OpenLink(openMethod=$openMethod, url=$url)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The creator reads fields back in this exact order, name first and then URL, so the
            // two methods must change together.
            dest.writeString(openMethod.name)
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OpenLinkResult> = OpenLinkResultCreator()
        }

        class OpenLinkResultCreator : Parcelable.Creator<OpenLinkResult> {

            override fun createFromParcel(source: Parcel): OpenLinkResult {
                // valueOf throws if the stored name matches no OpenMethod constant, and the !!
                // throws if either string is null.
                return OpenLinkResult(OpenMethod.valueOf(source.readString()!!), source.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<OpenLinkResult>(size)
        }
    }
}
