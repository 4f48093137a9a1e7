package app.login

import android.os.Bundle
import androidx.navigation.NavArgs

/** The login screen's navigation argument: whether it is shown from the walkthrough. */
class WalkthroughFlag(private val walkthrough: Boolean) : NavArgs {
    fun isWalkthrough(): Boolean = walkthrough

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WalkthroughFlag(bundle.getBoolean("isWalkthrough"))
    }
}
