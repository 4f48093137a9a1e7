/*
 * An image view that shows a placeholder drawable, read from its styled attributes, whenever no
 * image is set; the placeholder is scaled to fit and centered.
 */
package com.pelnetia.shimbun.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.pelnetia.shimbun.android.R
import kotlin.math.min

/**
 * [ImageView] with drawable placeholder.
 */
class PlaceholderImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var placeholder: Drawable? = null

    init {
        // Views created without attributes never get a placeholder, and a resource id of 0 also
        // means none.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.PlaceholderImageView).apply {
                val placeholderResId = getResourceId(0, 0)
                placeholder = if (placeholderResId != 0) AppCompatResources.getDrawable(context, placeholderResId) else null
            }.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The placeholder is painted before the image and only while no drawable is set.
        if (drawable == null) {
            placeholder?.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        placeholder?.apply {
            // Takes the smaller of the width and height ratios so the whole placeholder fits. For
            // a 300x200 view and a 100x100 drawable, the ratios are 3 and 2, so the scale is 2 and
            // the size 200x200. The offsets are then 50 and 0, giving bounds (50, 0, 250, 200).
            val scale = if (width / intrinsicWidth.toFloat() < height / intrinsicHeight.toFloat())
                width / intrinsicWidth.toFloat()
            else
                height / intrinsicHeight.toFloat()
            val placeHolderWidth = (intrinsicWidth * scale).toInt()
            val placeHolderHeight = (intrinsicHeight * scale).toInt()
            val xOffset = Math.abs(width - placeHolderWidth) / 2
            val yOffset = Math.abs(height - placeHolderHeight) / 2
            setBounds(
                xOffset,
                yOffset,
                min(width, placeHolderWidth) + xOffset,
                min(height, placeHolderHeight) + yOffset
            )
        }
    }
}
