/*
 * Abstract binding base that keeps one Button from an inflated layout for its subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ButtonImageBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button button;
    /**
     * Argument order is root, button, then component; the other bases in this package take the
     * component first.
     */
    public ButtonImageBindingBase(View _root, android.widget.Button button,
            Object _internalBindingComponent) {
        super(_internalBindingComponent, _root, 0);
        this.button = button;
    }
}
