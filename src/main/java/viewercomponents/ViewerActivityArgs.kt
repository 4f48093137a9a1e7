/*
 * Wraps the viewer's launch Bundle in a map: fromBundle copies every key, and each property casts
 * its entry when it is read.
 */
package viewercomponents

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pelnetia.shimbun.model.TalbetixPackage

/** The viewer's launch arguments, as the library's action puts them into the bundle. */
class ViewerActivityArgs(val arguments: HashMap<String, Any?> = HashMap()) : NavArgs {
    /**
     * Throws if talbetixPackage is absent or of another type; pageNumber falls back to -1 and
     * fromTextArticle to false.
     */
    val talbetixPackage: TalbetixPackage get() = arguments["talbetixPackage"] as TalbetixPackage
    val pageNumber: Int get() = arguments["pageNumber"] as Int? ?: -1
    val externalArticleId: String? get() = arguments["externalArticleId"] as String?
    val fromTextArticle: Boolean get() = arguments["fromTextArticle"] as Boolean? ?: false

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewerActivityArgs {
            // Set before any value is read, so that parcelable values of app classes can be
            // unmarshalled.
            bundle.classLoader = ViewerActivityArgs::class.java.classLoader
            val args = ViewerActivityArgs()
            for (key in bundle.keySet()) args.arguments[key] = bundle.get(key)
            return args
        }
    }
}
