/*
 * Reads a view's saved-state owner tag, returning null unless it holds a ViewTreeOwner.
 */
package app.viewtree

import android.view.View
import com.pelnetia.shimbun.android.R

fun SavedStateOwnerFinder(): (View) -> ViewTreeOwner? = { view ->
    val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
    if (tag is ViewTreeOwner) tag else null
}
