/*
 * Inflates the content-loading layout into itself and shows or hides itself with the loading flag,
 * reporting each change to an optional callback.
 */
package com.pelnetia.shimbun.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelnetia.shimbun.android.R
import loading.CallbackHolder
import loading.LoadingViewCallback

class ContentLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    /**
     * Receives the same flag passed to setLoading, after visibility has already changed; when it
     * is null, nobody is notified.
     */
    var viewRefreshingToggle: ((Boolean) -> Unit)? = null
    val loadingState = CallbackHolder(LoadingViewCallback(this))

    init {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), R.layout.layout_content_loading, this, true
        )
    }

    /** Shown while loading, gone otherwise; [viewRefreshingToggle] hears each change. */
    fun setLoading(loading: Boolean) {
        visibility = if (loading) VISIBLE else GONE
        viewRefreshingToggle?.invoke(loading)
    }
}
