package app.navargs

import androidx.navigation.ActionOnlyNavDirections
import com.pelnetia.shimbun.android.R

/** Global actions the screens take without arguments. */
object HelpToVersionInfoDirections {
    fun actoinGlobalProgressDialogFragment() = ActionOnlyNavDirections(R.id.actoin_global_progressDialogFragment)
}
