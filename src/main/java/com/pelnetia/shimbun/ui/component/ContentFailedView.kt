/*
 * Inflates the content-failed layout into itself and forwards a refresh click listener to that
 * layout's button.
 */
package com.pelnetia.shimbun.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.MaterialButtonBinding
import com.pelnetia.shimbun.android.R

class ContentFailedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    private val binding: MaterialButtonBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_content_failed, this, true
    )

    /**
     * Reading this property always returns null; assigning it replaces the button's click
     * listener.
     */
    var refreshClickListener: View.OnClickListener?
        get() = null
        set(listener) = binding.button.setOnClickListener(listener)
}
