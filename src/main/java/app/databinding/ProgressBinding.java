/*
 * Abstract binding exposing one ProgressBar, set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(Object dataBindingComponent, View root, ProgressBar progressBar) {
        // Zero observed local fields for this layout.
        super(dataBindingComponent, root, 0);
        this.progressBar = progressBar;
    }
}
