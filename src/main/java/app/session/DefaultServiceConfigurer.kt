package app.session

import androidx.fragment.app.FragmentManager
import app.data.local.SharedPrefsHolder
import ij.b0_2

/**
 * All three methods return without acting on their arguments.
 */
class DefaultServiceConfigurer(
    preferences: SharedPrefsHolder
) : ServiceConfigurer {
    override fun configure(builder: b0_2.a_2) {}
    override fun release() {}
    override fun bindFragmentManager(fm: FragmentManager) {}
}
