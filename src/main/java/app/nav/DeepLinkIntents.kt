/*
 * Builds a PendingIntent that opens libraryFragment in the splash navigation graph through
 * NavDeepLinkBuilder. A non-empty id is wrapped in TalbetixLibraryFragmentArgs and copied key by
 * key into the destination Bundle. Otherwise the intent carries no arguments.
 */
package app.nav

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import app.library.TalbetixLibraryFragmentArgs
import com.pelnetia.shimbun.android.R
import androidx.navigation.NavDeepLinkBuilder

object DeepLinkIntents {

    /**
     * 紙面ライブラリ画面を開くPendingIntentを生成する。
     * 紙面IDが指定されている場合は遷移先の引数として渡す。
     */
    @JvmStatic
    fun createDeepLinkIntent(context: Context, talbetixId: String?): PendingIntent? {
        // A null or empty id skips to the fallback intent at the end, which sets no arguments.
        if (!talbetixId.isNullOrEmpty()) {
            val builder = NavDeepLinkBuilder(context)
            builder.setGraph(R.navigation.nav_graph_splash)
            builder.setDestination(R.id.libraryFragment)
            // Only talbetix_id is set here, so the other keys below end up as null.
            val args = HashMap<String, Any?>()
            args["talbetix_id"] = talbetixId
            val destinationArgs = Bundle()
            (TalbetixLibraryFragmentArgs(args)).apply {
                // Each of the five keys is written, either from arguments or as an explicit null,
                // so the Bundle in this branch always holds deepLinkRef, appsFlyerDeepLinkSource,
                // talbetix_id, page_num and article_id.
                if (arguments.containsKey("deepLinkRef")) destinationArgs.run {
                    putString("deepLinkRef", arguments["deepLinkRef"] as String?)
                } else {
                    destinationArgs.putString("deepLinkRef", null)
                }
                if (arguments.containsKey("appsFlyerDeepLinkSource")) {

                    destinationArgs.run {
                        putString("appsFlyerDeepLinkSource", arguments["appsFlyerDeepLinkSource"] as String?)
                    }
                } else destinationArgs.putString("appsFlyerDeepLinkSource", null)
                if (arguments.containsKey("talbetix_id")) destinationArgs.run {
                    putString("talbetix_id", arguments["talbetix_id"] as String?)
                } else {
                    destinationArgs.putString("talbetix_id", null)
                }
                if (arguments.containsKey("page_num")) destinationArgs.run {
                    putString("page_num", arguments["page_num"] as String?)
                } else {
                    destinationArgs.putString("page_num", null)
                }
                if (arguments.containsKey("article_id")) destinationArgs.run {
                    putString("article_id", arguments["article_id"] as String?)
                } else {
                    destinationArgs.putString("article_id", null)
                }
            }
            // The arguments are set before createPendingIntent so they become part of the built
            // intent.
            builder.setArguments(destinationArgs)
            return builder.createPendingIntent()
        }

        // Without a talbetixId the intent opens libraryFragment with no deep-link extras.
        val builder = NavDeepLinkBuilder(context)
        // The graph and destination match the branch above, and only the missing arguments differ.
        builder.setGraph(R.navigation.nav_graph_splash)
        builder.setDestination(R.id.libraryFragment)
        return builder.createPendingIntent()
    }
}
