/*
 * Yields a view's parent if it is a View, else null.
 */
package app.viewtree

import android.view.View

val ParentViewFinder: (View) -> View? = { view ->
    val parent = view.parent
    if (parent is View) parent else null
}
