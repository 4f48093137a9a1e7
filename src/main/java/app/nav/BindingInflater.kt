/*
 * Inflates a data-binding layout with this ViewGroup as parent but not attached, throwing if
 * DataBindingUtil returns null.
 */
package app.nav

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun <T : ViewDataBinding> ViewGroup.inflate(@LayoutRes layout: Int): T {
    val view = DataBindingUtil.inflate<T>(LayoutInflater.from(context), layout, this, false, null)
    return view!!
}
