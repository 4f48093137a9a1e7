package app.login

import android.text.InputFilter
import android.text.Spanned
import com.pelnetia.shimbun.ui.login.LoginFragment

/** Refuses input that holds anything but printable ASCII ('!' to '~'). */
class PrintableInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? =
        if (LoginFragment.PRINTABLE_ONLY_PATTERN.matches(source.subSequence(start, end))) null else ""
}
