/*
 * A text view that, on API 28 and later where the setting exists, stops fallback fonts from
 * enlarging the line height.
 */
package com.pelnetia.shimbun.ui.common

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CommonTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0) {

    init {
        // フォールバックフォントによる行間の広がりを無効にする
        if (Build.VERSION.SDK_INT >= 28) {
            isFallbackLineSpacing = false
        }
    }
}
