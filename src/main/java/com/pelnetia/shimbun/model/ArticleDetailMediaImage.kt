/*
 * Holds one article-detail image (full URL, thumbnail URL and caption) and carries it across an
 * Android Parcel. writeToParcel writes the three strings in declaration order, and the creator
 * reads them back in that same order, so the two lists must be changed together.
 */
package com.pelnetia.shimbun.model

import android.os.Parcel
import android.os.Parcelable
import app.settings.model.ArticleDetailMediaBase

data class ArticleDetailMediaImage(
    val originUrl: String,
    val thumbUrl: String,
    val caption: String
) : ArticleDetailMediaBase(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.run {
            writeString(originUrl)
            writeString(thumbUrl)
            writeString(caption)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleDetailMediaImage> = ArticleDetailMediaImageCreator()
    }

    class ArticleDetailMediaImageCreator : Parcelable.Creator<ArticleDetailMediaImage> {
        override fun newArray(size: Int) = arrayOfNulls<ArticleDetailMediaImage>(size)

        /**
         * Each readString is forced non-null with !!, so a parcel with a missing or null string in
         * any of the three slots throws here instead of building the item.
         */
        override fun createFromParcel(parcel: Parcel): ArticleDetailMediaImage = ArticleDetailMediaImage(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
    }
}
