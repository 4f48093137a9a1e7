/*
 * Abstract binding that exposes one FrameLayout, set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    public FrameLayoutBinding(Object dataBindingComponent, View root, FrameLayout frameLayout) {
        // Zero observed local fields for this layout.
        super(dataBindingComponent, root, 0);
        this.frameLayout = frameLayout;
    }
}
