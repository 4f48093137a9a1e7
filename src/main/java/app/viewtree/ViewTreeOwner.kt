package app.viewtree

import androidx.lifecycle.w_2

/**
 * Owner of a [SavedStateRegistry] that can be attached to a view tree with [setSavedStateOwner].
 */
interface ViewTreeOwner :
    w_2
{

    // Registry that views reach through the tag written by setSavedStateOwner.
    val savedStateRegistry: SavedStateRegistry
}
