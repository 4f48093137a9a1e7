/*
 * Holds an item layout's title text and image button, and binds no data, as the zero observable
 * fields passed to the superclass show.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TalbetixItemBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageButton viewByTalbetix;

    public TalbetixItemBaseBinding(final Object bindingComponent, final View root, final TextView title, final ImageButton viewByTalbetix) {
        super(bindingComponent, root, 0);
        this.title = title;
        this.viewByTalbetix = viewByTalbetix;
    }
}
