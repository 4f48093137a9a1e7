/*
 * Routes menu action codes to the login, store-page or library screens. It also guards
 * NavController navigation with a current-destination check and shows a dialog only while none
 * with its tag is attached. handleMenuItem funnels into navigate, openUrl and openLibrary.
 */
package app.nav

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.navargs.ActionGlobalLoginArgs
import config.AppConfig
import com.pelnetia.shimbun.android.R
import androidx.fragment.app.DialogFragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

fun DialogFragment.getSimpleClassName(): String {
    return this.javaClass.simpleName
}

/**
 * 指定されたアクションコードを処理する。処理しなかった場合は false を返す。
 */
fun handleMenuItem(id: Int, host: Fragment): Boolean {
    when (id) {
        // If NavController navigation throws, the login screen is reached through a fresh
        // deep-link task stack instead.
        10003 -> try {
            host.navigate(ActionGlobalLoginArgs())
        } catch (e: RuntimeException) {
            // 画面遷移できない場合はディープリンクでログイン画面を開く
            val builder = NavDeepLinkBuilder(host.requireContext().applicationContext)
            builder.setGraph(R.navigation.nav_graph_splash)
            builder.setDestination(R.id.loginFragment)
            builder.createTaskStackBuilder().startActivities()
        }
        // AppConfig.isAmazonStore picks the store URL, and either one is opened through an
        // ACTION_VIEW intent.
        10004 -> openUrl(
            host,
            if (AppConfig.isAmazonStore) {
                "amzn://apps/android?p=com.example.reader.android"
            } else {
                "https://play.google.com/store/apps/details?id=com.example.reader.android"
            }
        )
        10005 -> openLibrary(host)
        else -> return false
    }

    // Only the three handled codes reach this line, because any other id has already returned
    // false.
    return true
}

fun Fragment.navigate(directions: NavDirections) {
    NavHostFragment.findNavController(this).navigate(directions)
}

fun openUrl(host: Fragment, url: String?) {
    // A null url is ignored and no activity is started.
    url ?: return
    host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun openLibrary(host: Fragment) {
    host.requireContext().navigateToLibrary()
}

fun Fragment.navigateToSettings(directions: ActionOnlyNavDirections) {
    navigateIfDestination(directions, R.id.settingsFragment)
}

fun Fragment.navigateIfDestination(navDirections: NavDirections, destinationId: Int) {
    val navController = NavHostFragment.findNavController(this)
    // Navigation runs only while the current destination equals destinationId, so
    // navigateToSettings works only from settingsFragment. A null current destination also skips
    // it.
    if (navController.currentDestination?.id != destinationId) {
        return
    }

    navController.navigate(navDirections)
}

fun showDialogOnce(
    dialog: DialogFragment,
    fragment: Fragment,
    navDirections: NavDirections,
    parentDestinationId: Int
) {
    // No dialog is shown when the fragment has no FragmentManager.
    val fragmentManager = fragment.fragmentManager ?: return
    // The simple class name is the tag, so a second call while a dialog of that class is present
    // does nothing.
    if (fragmentManager.findFragmentByTag(dialog.getSimpleClassName()) != null) return

    // parentDestinationId becomes the request code of the target fragment.
    dialog.setTargetFragment(fragment, parentDestinationId)
    dialog.arguments = navDirections.arguments
    dialog.show(fragmentManager, dialog.getSimpleClassName())
}

/** The extension form most callers write: [this] dialog shown once over [fragment]. */
@JvmName("showThisDialogOnce")
fun DialogFragment.showDialogOnce(fragment: Fragment, navDirections: NavDirections, parentDestinationId: Int) =
    showDialogOnce(this, fragment, navDirections, parentDestinationId)
