/*
 * Maps a shelf API response into a Shelf. It translates edition and sha codes to enums, falling
 * back to OTHER for unknown codes, and parses each package's title date. An unknown shelf id makes
 * the result null. A package whose date fails to parse is dropped. When bemRegistered holds a
 * package's extracted edition id, that value becomes downloadProgress and the id is passed to
 * matchedEditionId. The surviving packages are ordered newest day first, and earliest time first
 * within a day.
 */
package app.shelf

import app.domain.ArticleCategory
import app.nav.DateParsing
import app.domain.RegionCode
import app.domain.ShelfRegion
import app.settings.model.Shelf
import com.pelnetia.shimbun.data.api.v1.response.ShelfRes
import com.pelnetia.shimbun.model.TalbetixPackage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object ShelfMapper {

    fun toShelf(
        shelfRes: ShelfRes,
        bemRegistered: Map<String, Int>?,
        matchedEditionId: (String) -> Unit
    ): Shelf? {
        val shelf = ShelfRegion.values().firstOrNull { shelf ->
            shelf.id == shelfRes.shelf
        } ?: return null
        return Shelf(
            id = shelf,
            name = shelfRes.shelfName,
            packages = shelfRes.packages.mapNotNull { packageRes ->
                val category = ArticleCategory.values().firstOrNull { category ->
                    category.code == packageRes.edition
                } ?: ArticleCategory.OTHER
                val region = RegionCode.values().firstOrNull { region ->
                    region.sha == packageRes.sha
                } ?: RegionCode.OTHER
                // Parses with the Japanese locale and the pattern year/month/day
                // hour:minute:second. A null result returns null from mapNotNull, which skips this
                // package.
                val titleDate = DateParsing.parseDate(
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN),
                    packageRes.titleDate
                ) ?: return@mapNotNull null
                val editionId = TalbetixPackage.TalbetixPackageIdParser.extractId(packageRes.url)
                val talbetix = TalbetixPackage(
                    packageId = packageRes.packageId,
                    contentsTitle = packageRes.contentsTitle,
                    url = packageRes.url,
                    edition = category,
                    sha = region,
                    subPackageId = packageRes.subPackageId,
                    titleDate = titleDate,
                    downloadProgress = bemRegistered?.get(editionId)?.also {
                        // This runs only when bemRegistered has an entry for this edition id.
                        // Otherwise downloadProgress defaults to 0 and the callback is not called.
                        matchedEditionId(editionId!!)
                    } ?: 0
                )
                talbetix
            }.sort()
        )
    }

    private fun List<TalbetixPackage>.sort(): List<TalbetixPackage> {
        val sortedByDay = Comparator<TalbetixPackage> { talbetixA, talbetixB ->
            talbetixB.titleDate.truncateToDay()
                .compareTo(talbetixA.titleDate.truncateToDay())
        }
        // takeUnless turns a zero day comparison into null, so the elvis falls back to the exact
        // timestamps. A package from a later day therefore comes first even if its hour is
        // earlier.
        return sortedWith(Comparator { talbetixA, talbetixB ->
            sortedByDay.compare(talbetixA, talbetixB).takeUnless { byDayCompare ->
                byDayCompare == 0
            } ?: talbetixA.titleDate.compareTo(talbetixB.titleDate)
        })
    }

    // Drops the time of day by formatting the date as a day and parsing it back.
    private fun Date.truncateToDay(): Date {
        // Formatting and then parsing with a day-only pattern gives midnight in the default time
        // zone. Any two times on the same local day then compare equal.
        val format = SimpleDateFormat("yyyyMMdd", Locale.JAPAN)
        return format.parse(format.format(this))!!
    }
}
