/*
 * Fetches shelf info in AUTO mode, skipping the given edition id, and treats a null or empty
 * result as an API error.
 */
package app.talbetix

import app.repository.TalbetixInfoRepository
import app.settings.model.Shelf
import com.pelnetia.shimbun.data.repository.exception.ApiErrorException

class GetTalbetixInfoAutoUseCase(val getTalbetixInfoUseCase: GetTalbetixInfoUseCase) {
    suspend operator fun invoke(ignoreEditionId: String?)  : List<Shelf> =
        getTalbetixInfoUseCase.execute(TalbetixInfoRepository.FetchMode.AUTO, ignoreEditionId).let {
            // Empty also throws, so a normal return always holds at least one shelf.
            if (it.isNullOrEmpty()) {
                throw ApiErrorException(null)
            }
            it
        }

}
