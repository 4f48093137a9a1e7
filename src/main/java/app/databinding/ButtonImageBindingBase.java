package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ButtonImageBindingBase extends u3.f_2 {
    @NonNull
    public final android.widget.Button button;
    /**
     * The argument order differs from most sibling bases: root first, binding component last.
     */
    public ButtonImageBindingBase(View _root, android.widget.Button button,
            Object _internalBindingComponent) {
        super(0, _root, _internalBindingComponent);
        this.button = button;
    }
}
