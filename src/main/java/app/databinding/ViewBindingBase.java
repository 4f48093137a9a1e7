package app.databinding;

import android.view.View;

public abstract class ViewBindingBase extends u3.f_2 {
    /**
     * Root first, binding component second, the same order as ButtonImageBindingBase.
     */
    public ViewBindingBase(View _root,
            Object _internalBindingComponent) {
        super(0, _root, _internalBindingComponent);
    }
}
