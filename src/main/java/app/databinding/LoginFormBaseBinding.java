/*
 * Holds the views of a login form and binds no data, as the zero passed for observable fields
 * shows. The views are email and password fields, a toggle button, two checkboxes, a submit
 * button, and label, helper, error and hint texts.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class LoginFormBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final MaterialCheckBox materialCheckBox;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final EditText emailField;
    @NonNull
    public final EditText passwordField;
    @NonNull
    public final ImageButton toggleButton;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView hintText;

    /**
     * The labelText, emailField and passwordField arguments, and the helperText, errorText and
     * hintText arguments, are each assignable to TextView. A mix-up in argument order therefore
     * compiles and shows up only at runtime, as text landing in the wrong view.
     */
    public LoginFormBaseBinding(final Object bindingComponent, final View root, final Button submitButton, final MaterialCheckBox materialCheckBox, final CheckBox checkBox, final TextView labelText, final EditText emailField, final EditText passwordField, final ImageButton toggleButton, final TextView helperText, final TextView errorText, final TextView hintText) {
        super(bindingComponent, root, 0);
        this.submitButton = submitButton;
        this.materialCheckBox = materialCheckBox;
        this.checkBox = checkBox;
        this.labelText = labelText;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.toggleButton = toggleButton;
        this.helperText = helperText;
        this.errorText = errorText;
        this.hintText = hintText;
    }
}
