/*
 * Holds the single close Button of a layout with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class CloseButtonBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button closeButton;

    public CloseButtonBaseBinding(Object bindingComponent, View root, Button closeButton) {
        // No observable slots are reserved.
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
    }
}
