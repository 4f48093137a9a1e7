/*
 * Opens libraryFragment of the splash navigation graph by building a deep-link task stack and
 * starting its activities.
 */
package app.nav

import android.content.Context
import com.pelnetia.shimbun.android.R
import androidx.navigation.NavDeepLinkBuilder

fun Context.navigateToLibrary() {
    val builder = NavDeepLinkBuilder(applicationContext)
    builder.setGraph(R.navigation.nav_graph_splash)
    builder.setDestination(R.id.libraryFragment)
    builder.createTaskStackBuilder().startActivities()
}
