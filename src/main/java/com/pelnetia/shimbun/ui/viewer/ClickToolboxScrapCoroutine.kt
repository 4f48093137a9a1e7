/*
 * Runs the scrap action on the IO dispatcher; the caller suspends until the lookup and scrap
 * request finish.
 */
package com.pelnetia.shimbun.ui.viewer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * クリポ保存（個別保存ボタン押下時のコルーチン呼出し）
 */
internal suspend fun clickToolboxScrapCoroutine(viewModel: ViewerViewModel, articleUuid: String) {
    withContext((Dispatchers.IO)) {
        toolboxScrapAction(viewModel, articleUuid)
    }
}
