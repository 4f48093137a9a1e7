/*
 * Runs the share action on the IO dispatcher, suspending the caller until it finishes.
 */
package com.pelnetia.shimbun.ui.viewer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 共有（個別共有ボタン押下時のコルーチン呼出し）
 */
internal suspend fun clickToolboxShareCoroutine(viewModel: ViewerViewModel) {
    withContext((Dispatchers.IO)) {
        toolboxShareAction(viewModel)
    }
}
