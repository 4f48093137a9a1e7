package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * データ削除処理をコルーチン化したもの
 */
class DeleteDataCoroutine(
  private val viewModel: SettingsViewModel
) {

  /**
   * 実行
   */
  suspend fun invoke() = withContext(Dispatchers.IO) {
    // 紙面画像をすべて削除
    viewModel.deleteTalbetixImageAllUseCase.execute()
  }
}
