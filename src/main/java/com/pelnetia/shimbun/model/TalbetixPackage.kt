/*
 * Describes one downloadable package (titles, URL, edition, region code, sub-package id, title
 * date and download progress) and carries it across an Android Parcel. The id, the leading part of
 * the URL and the sample and viewer-permission flags are all derived from the URL. The id comes
 * from the companion's XML_NAME_PATTERN through TalbetixPackageIdParser, computed lazily and
 * cached on first use. writeToParcel and the creator must keep the same field order.
 */
package com.pelnetia.shimbun.model

import android.os.Parcel
import android.os.Parcelable
import app.domain.ArticleCategory
import app.domain.RegionCode
import java.util.Date
import java.util.regex.Pattern

data class TalbetixPackage(
    val packageId: String,
    val contentsTitle: String,
    val url: String,
    val edition: ArticleCategory,
    val sha: RegionCode,
    val subPackageId: String,
    val titleDate: Date,
    val downloadProgress: Int
) : Parcelable {

    /**
     * Computed only once, on the first getId or fileName access. It is null when the URL has no
     * "/…/name.xml" part.
     */
    private val id: Lazy<String?> = lazy { TalbetixPackageIdParser.extractId(url) }

    // Part of the url in front of the "<id>.xml" file name.
    val fileName: Lazy<String?> = lazy {
        // For url "dir/sub/123.xml", the id is "123" and the result is "dir/sub/". When the id is
        // null, the result is null too. indexOf takes the first occurrence of "<id>.xml".
        id.value?.run {
            url.substring(0, url.indexOf("$this.xml"))
        }
    }

    val sample: Lazy<Boolean> = lazy {
        // The check is case-sensitive and matches only a URL that ends exactly in "SAMPLE.xml".
        url.endsWith("SAMPLE.xml")
    }

    val viewerPermission: Lazy<Boolean> = lazy {
        url.endsWith("viewer_permission.xml")
    }

    /**
     * Computed once at construction: 0 means neither in progress nor downloaded, 1 to 99 means in
     * progress, and 100 or more means downloaded. A negative value sets neither flag.
     */
    val inProgress = downloadProgress in 1..99

    val downloaded = downloadProgress >= 100

    fun getId() = id.value

    fun isSample() = sample.value

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.run {
            writeString(packageId)
            writeString(contentsTitle)
            writeString(url)
            // Enums are stored by name and restored with valueOf, and the date goes through Java
            // serialization.
            writeString(edition.name)
            writeString(sha.name)
            writeString(subPackageId)
            writeSerializable(titleDate)
            writeInt(downloadProgress)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalbetixPackage> = TalbetixPackageCreator()

        // Captures the XML file name without its extension.
        @JvmField
        val XML_NAME_PATTERN = Pattern.compile(".*/(.*?)\\.xml")

        /**
         * Same as the input with downloadProgress set to 0, so the result reports neither
         * inProgress nor downloaded.
         */
        @JvmStatic
        fun copyWithoutProgress(sp: TalbetixPackage): TalbetixPackage =
                TalbetixPackage(
                        sp.packageId,
                        sp.contentsTitle,
                        sp.url,
                        sp.edition,
                        sp.sha,
                        sp.subPackageId,
                        sp.titleDate,
                        0
                )
    }

    class TalbetixPackageCreator : Parcelable.Creator<TalbetixPackage> {
        override fun newArray(size: Int) = arrayOfNulls<TalbetixPackage>(size)

        /**
         * Reads fields in the order writeToParcel wrote them. An enum name that no longer exists
         * makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): TalbetixPackage = TalbetixPackage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ArticleCategory.valueOf(parcel.readString()!!),
                RegionCode.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readInt()
        )
    }

    object TalbetixPackageIdParser {
        @JvmStatic
        fun extractId(url: String): String? {
            val m = XML_NAME_PATTERN.matcher(url)
            if (m.find() && m.groupCount() > 0) return m.group(1)
            return null
        }
    }
}
