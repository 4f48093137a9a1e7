/*
 * Holds the title TextView and divider View of a news list item that binds no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ItemNewsDividerBaseBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final TextView title;

    public ItemNewsDividerBaseBinding(Object bindingComponent, View root, View divider, TextView title) {
        // No observable slots are reserved, and both views are stored as given.
        super(bindingComponent, root, 0);
        this.divider = divider;
        this.title = title;
    }
}
