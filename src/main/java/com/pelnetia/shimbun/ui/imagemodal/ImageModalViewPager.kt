/*
 * A ViewPager whose swiping can be turned off while a child view needs the touches.
 */
package com.pelnetia.shimbun.ui.imagemodal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ImageModalViewPager(context: Context, attrs: AttributeSet?): ViewPager(context, attrs) {

    var pagingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // The && short-circuits, so when paging is disabled ViewPager never sees the event and it
        // goes to the child views.
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }
}
