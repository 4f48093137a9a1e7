package app.nav

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        // Falls back to an empty Bundle when the arguments are null, so callers never get null.
        return fragment.arguments ?: Bundle()
    }
}
