package app.viewtree

import android.view.View
import com.pelnetia.shimbun.android.R

/**
 * Sets the view tree [ViewTreeOwner] for this view.
 */
fun View.setSavedStateOwner(owner: ViewTreeOwner?) {
    // Same key the finder reads, so passing null clears the owner.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
