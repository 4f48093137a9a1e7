package app.nav

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import u3.d_2
import u3.f_2

fun <T : f_2> inflate(parent: ViewGroup, @LayoutRes resId: Int): T {
    val view = d_2.c<T>(LayoutInflater.from(parent.context), resId, parent, false, null)
    // Throws NullPointerException instead of returning null if inflation gives nothing.
    return view!!
}
