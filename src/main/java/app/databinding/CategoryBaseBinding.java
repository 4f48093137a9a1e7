/*
 * Holds the single category text view of its layout; the superclass is told of zero observable
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class CategoryBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView category;

    public CategoryBaseBinding(final Object bindingComponent, final View root, final TextView category) {
        super(bindingComponent, root, 0);
        this.category = category;
    }
}
