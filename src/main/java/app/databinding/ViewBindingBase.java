/*
 * Abstract binding base with no view fields, taking the root first and the component second.
 */
package app.databinding;

import android.view.View;

public abstract class ViewBindingBase extends androidx.databinding.ViewDataBinding {
    public ViewBindingBase(View _root,
            Object _internalBindingComponent) {
        super(_internalBindingComponent, _root, 0);
    }
}
