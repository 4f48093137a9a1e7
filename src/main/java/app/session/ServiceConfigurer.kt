/*
 * Declares hooks for adjusting OkHttp request builders, binding a FragmentManager, and a release
 * call.
 */
package app.session

import androidx.fragment.app.FragmentManager
import okhttp3.Request

interface ServiceConfigurer {
    fun configure(builder: Request.Builder)
    fun release()
    fun bindFragmentManager(fm: FragmentManager)
}
