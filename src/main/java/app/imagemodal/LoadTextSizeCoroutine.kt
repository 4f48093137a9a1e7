/*
 * Reads the saved text size on the IO dispatcher and publishes it with postValue, because setValue
 * works only on the main thread.
 */
package app.imagemodal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTextSizeCoroutine (private val viewModel : ImageModalViewModel){

    suspend fun loadTextSize() {
        withContext(Dispatchers.IO) {
            val textSize = viewModel.localDataStore.getUserSetting().textSize
            viewModel.mutableTextSize.postValue(textSize)
        }
    }
}
