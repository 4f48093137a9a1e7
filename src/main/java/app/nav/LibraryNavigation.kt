package app.nav

import android.content.Context
import com.pelnetia.shimbun.android.R
import p4.d0_2

/**
 * Always targets libraryFragment from the application context, with no destination arguments.
 */
fun Context.navigateToLibrary() {
    val builder = d0_2(applicationContext)
    builder.d()
    d0_2.c(builder, R.id.libraryFragment)
    builder.a().j()
}
