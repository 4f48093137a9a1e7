/*
 * Abstract binding base that stores one Button passed in by a subclass, with the binding component
 * as the first constructor argument.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SingleButtonBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button button;
    public SingleButtonBindingBase(Object _bindingComponent, View _root
        , android.widget.Button button
        ) {
        super(_bindingComponent, _root, 0);
        this.button = button;
    }
}
