package com.pelnetia.shimbun.ui.imagemodal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Root of one image-modal page (item_image_modal), holding the image. */
class GestureHandlingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
