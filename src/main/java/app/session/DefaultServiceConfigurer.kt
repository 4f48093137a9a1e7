/*
 * Implements ServiceConfigurer with empty methods. The preferences argument is accepted but
 * neither stored nor used.
 */
package app.session

import androidx.fragment.app.FragmentManager
import app.data.local.SharedPrefsHolder
import okhttp3.Request

class DefaultServiceConfigurer(
    preferences: SharedPrefsHolder
) : ServiceConfigurer {
    override fun configure(builder: Request.Builder) {}
    override fun release() {}
    override fun bindFragmentManager(fm: FragmentManager) {}
}
