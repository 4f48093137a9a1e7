/*
 * Abstract binding that exposes one MaterialButton, set once by the constructor; a subclass finds
 * the button in its layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class MaterialButtonBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;

    public MaterialButtonBinding(Object dataBindingComponent, View root, MaterialButton button) {
        // No observed local fields for this layout.
        super(dataBindingComponent, root, 0);
        this.button = button;
    }
}
