package app.nav

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.navargs.ActionGlobalLoginArgs
import config.AppConfig
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.settings.SettingsFragment
import dialog.BaseDialogFragment
import p4.a_2
import p4.d0_2
import p4.i0_2
import r4.c_2

/**
 * Also used as the fragment-manager tag, which lets showDialogOnce find an existing copy.
 */
fun BaseDialogFragment.getSimpleClassName(): String {
    return this.javaClass.simpleName
}

/**
 * 指定されたアクションコードを処理する。処理しなかった場合は false を返す。
 */
fun handleMenuItem(id: Int, host: Fragment): Boolean {
    when (id) {
        10003 -> try {
            navigate(host, ActionGlobalLoginArgs())
        } catch (e: IllegalStateException) {
            // 画面遷移できない場合はディープリンクでログイン画面を開く
            val builder = d0_2(host.requireContext().applicationContext)
            builder.d()
            d0_2.c(builder, R.id.loginFragment)
            builder.a().j()
        }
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

    return true
}

fun navigate(host: Fragment, directions: i0_2) {
    c_2.a(host).o(directions)
}

fun openUrl(host: Fragment, url: String?) {
    // A null URL is ignored and no activity is started.
    url ?: return
    host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun openLibrary(host: Fragment) {
    host.requireContext().navigateToLibrary()
}

fun SettingsFragment.navigateToSettings(directions: a_2) {
    navigateIfDestination(this, directions, R.id.settingsFragment)
}

/**
 * Navigates only when h()?.w equals destinationId; a null h() also skips navigation.
 */
private fun navigateIfDestination(host: Fragment?, navDirections: i0_2?, destinationId: Int) {
    val navController = c_2.a(host)
    if (navController.h()?.w != destinationId) {
        return
    }

    navController.o(navDirections)
}

fun showDialogOnce(
    dialog: BaseDialogFragment,
    fragment: Fragment,
    navDirections: i0_2,
    parentDestinationId: Int
) {
    // Without a fragment manager in I, nothing is shown.
    val fragmentManager = fragment.I ?: return
    // A dialog already registered under this class name blocks a second copy.
    if (fragmentManager.E(dialog.getSimpleClassName()) != null) return

    dialog.p0(parentDestinationId, fragment)
    dialog.n0(navDirections.a())
    dialog.x0(fragmentManager, dialog.getSimpleClassName())
}
