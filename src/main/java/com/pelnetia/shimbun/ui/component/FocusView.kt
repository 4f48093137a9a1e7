/*
 * Covers its whole area with a translucent dark mask and erases a circle from it, leaving a
 * see-through spot at center with the given radius.
 */
package com.pelnetia.shimbun.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.pelnetia.shimbun.android.R

class FocusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    val center = PointF()
    var radius = 0F

    private val clearPaint = Paint().apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setBackgroundColor(
            ResourcesCompat.getColor(resources, R.color.black_mask_40, null)
        )
    }

    /**
     * The background mask is drawn before onDraw, so the CLEAR circle wipes it out. Changing
     * center or radius does not redraw the view, so callers must call invalidate.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(center.x, center.y, radius, clearPaint)
    }
}
