package app.login

import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import com.pelnetia.shimbun.ui.login.LoginFragment

/** Shared checked-change listener; kind 0 (the only one used): the login form's mask box shows the password while checked. */
class CheckedChangeListener(val kind: Int, val target: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val field = (target as LoginFragment).binding.passwordField
        field.transformationMethod = if (isChecked) null else PasswordTransformationMethod.getInstance()
        field.setSelection(field.length())
    }
}
