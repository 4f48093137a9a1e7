/*
 * Deletes stored images for shelves whose dated key reaches the user's auto-delete storage period,
 * plus every given issue id, and returns only the shelf ids it deleted.
 */
package app.talbetix

import app.data.local.LocalDataStore
import app.nav.daysBetween
import app.nav.DateParsing.parseDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeleteTalbetixImageBasedOnSettingUseCase(
    val localDataStore: LocalDataStore,
    val deleteTalbetixImageWithIdUseCase: DeleteTalbetixImageWithIdUseCase
) {
    suspend operator fun invoke(deleteShelfIds: Map<String, Int>, deleteIssueIds: Map<String, Int>): List<String> {
        // With no shelf ids it returns at once, so any issue ids passed alongside are not deleted
        // either.
        if (deleteShelfIds.isEmpty()) {
            return emptyList()
        }
        val deleteSetting = localDataStore.getUserSetting().autoDelete
        val filteredShelfIds = LinkedHashMap<String, Int>()
        for (pair in deleteShelfIds) {
            // The date part of the key is separated by "_"
            val shelfDateString = pair.key.substringAfter("_")
            val date = parseDate(SimpleDateFormat("yyyyMMdd", Locale.JAPAN), shelfDateString)
            // An unparseable date gives -1 days, so that shelf is kept only if storagePeriod is -1
            // or less.
            val days = date?.let { Date().daysBetween(it) } ?: -1
            if (deleteSetting.storagePeriod <= days) {
                filteredShelfIds.put(pair.key, pair.value)
            }
        }
        val deleteTargetShelf = arrayListOf<String>()
        for (shelfId in filteredShelfIds.keys) {
            deleteTalbetixImageWithIdUseCase.deleteImage(shelfId)
            deleteTargetShelf.add(shelfId)
        }
        // Issue ids are deleted but never added to the returned list.
        for (shelfId in deleteIssueIds.keys) {
            deleteTalbetixImageWithIdUseCase.deleteImage(shelfId)
        }
        return deleteTargetShelf
    }
}
