/*
 * Reads cached shelf info, optionally ignoring its expiry, and maps each cached shelf to a Shelf
 * using the saved download progress.
 */
package app.talbetix

import p8.BookmarkStore
import app.repository.TalbetixInfoRepository
import app.settings.model.Shelf
import app.shelf.IgnoreEditionIdCallback
import app.shelf.ShelfMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * キャッシュ取得のユースケース。
 */
class GetTalbetixInfoCacheUseCase(
    val getDownloadProgressUseCase: BookmarkStore,
    val talbetixInfoRepository: TalbetixInfoRepository,
) {

    suspend operator fun invoke(ignoreExpires: Boolean): List<Shelf>? {
        // The cache read runs on the IO dispatcher.
        val talbetixInfoRes = withContext(Dispatchers.IO) {
            talbetixInfoRepository.getInfoCache(ignoreExpires)
        }
        // A missing cache or shelf list yields null rather than an empty list.
        return talbetixInfoRes?.shelves?.let { shelves ->
            val resumes = getDownloadProgressUseCase.dataStore.getDownloadProgress()
            // Shelves for which the mapper returns null are dropped.
            shelves.mapNotNull { shelf ->
                ShelfMapper.toShelf(shelf, resumes, IgnoreEditionIdCallback.instance)
            }
        }
    }
}
