package app.session

import androidx.fragment.app.FragmentManager
import ij.b0_2

/**
 * Implementations may change the builder passed to configure, and nothing is returned.
 */
interface ServiceConfigurer {
    fun configure(builder: b0_2.a_2)
    fun release()
    fun bindFragmentManager(fm: FragmentManager)
}
