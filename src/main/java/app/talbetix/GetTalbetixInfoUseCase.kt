package app.talbetix

import p8.BookmarkStore
import app.data.local.LocalDataStore
import app.nav.ConfigHolder
import app.repository.TalbetixInfoRepository
import app.repository.TalbetixInfoRepository.FetchMode
import app.settings.model.Shelf
import com.pelnetia.shimbun.model.TalbetixPackage
import app.shelf.IgnoreEditionIdCallback
import app.shelf.ShelfMapper
import com.pelnetia.shimbun.data.repository.exception.ApiErrorException
import com.squareup.moshi.JsonWriter
import entity.ApiCacheEntity
import java.io.IOException
import kotlinx.coroutines.withTimeout
import okio.Buffer

class GetTalbetixInfoUseCase(
	private val localDataStore: LocalDataStore,
	private val deleteTalbetixImageBasedOnSettingUseCase: DeleteTalbetixImageBasedOnSettingUseCase,
	private val getDownloadProgressUseCase: BookmarkStore,
	private val talbetixInfoRepository: TalbetixInfoRepository,
) {
	/**
	 * Fetches talbetix info, stores it in [localDataStore] and caches it as JSON in the API cache.
	 * Within a timeout, maps the shelves for [mode]; packages whose ids the delete use case
	 * returns are replaced by their copy without progress.
	 *
	 * @return the mapped shelves, or null when the response has none for [mode]
	 */
	public suspend fun execute(mode: FetchMode, nsrs: String?): List<Shelf>? {
		val res = talbetixInfoRepository.getTalbetixInfo(mode, nsrs)
		// Runs before caching, so a serialization failure below still leaves the metadata updated.
		localDataStore.updateUserInfoMeta(res)
		run {
			val cacheAdapter = ConfigHolder.config.adapter(Any::class.java)

			val buffer = Buffer()
			try {
				cacheAdapter.toJson(JsonWriter.of(buffer), res)
			} catch (e: IOException) {
				throw AssertionError(e) // No I/O writing to a Buffer.
			}
			val jsonCache = buffer.readUtf8()
			val cache = ApiCacheEntity(
				modifiedAt = System.currentTimeMillis(),
				id = "https://news.example/api/getSSLSmenInfo",
				response = jsonCache
			)
			localDataStore.apiCacheDao.insert(cache)
		}
		// Only the bookmark load and mapping run under the 10 000 ms limit. The fetch and cache
		// write above are untimed, and overrunning throws TimeoutCancellationException.
		return withTimeout(10000L) {
			val initialBookmarkStore = getDownloadProgressUseCase.dataStore.getDownloadProgress()
			// Mutable copy, so the callback's removals leave initialBookmarkStore unchanged for
			// mapping and for the comparison given to the delete use case.
			val originalBookmarkStore = initialBookmarkStore.toMutableMap()
			// Mapped only for the callback, which drops the reported entries from originalBookmarkStore.
			res.shelves?.mapNotNull { shelfRes ->
				ShelfMapper.toShelf(shelfRes, initialBookmarkStore) {
					originalBookmarkStore.remove(it)
				}
			}
			// A null list for the mode makes execute return null.
			val shelves = when (mode) {
				FetchMode.NORMAL -> res.shelves

				FetchMode.AUTO -> res.shelvesForDownload
			}?.mapNotNull {
				ShelfMapper.toShelf(it, initialBookmarkStore, IgnoreEditionIdCallback.instance)
			}

			val ignoredEids = deleteTalbetixImageBasedOnSettingUseCase(initialBookmarkStore, originalBookmarkStore)

			shelves?.map {
				Shelf(
					id = it.id,
					name = it.name,
					packages = it.packages.map { pkg ->
						if (pkg.getId() in ignoredEids) {
							TalbetixPackage.copyWithoutProgress(pkg)
						} else {
							pkg
						}
					}
				)
			}
		}
	}

	suspend operator fun invoke(): List<Shelf> {
		val shelves = execute(FetchMode.NORMAL, null)
		// An empty list is rejected like null, so callers always get at least one shelf.
		if (shelves.isNullOrEmpty()) {
			throw ApiErrorException(null)
		}
		return shelves
	}

}
