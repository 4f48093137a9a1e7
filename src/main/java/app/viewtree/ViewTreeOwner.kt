package app.viewtree

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Owner of a [SavedStateRegistry] that can be attached to a view tree with [setSavedStateOwner].
 */
interface ViewTreeOwner :
    LifecycleOwner
{

    // Registry that views reach through the tag written by setSavedStateOwner.
    val savedStateRegistry: SavedStateRegistry
}
