package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Row with a title and an image button. Both are final and fixed at construction.
 */
public abstract class TalbetixItemBaseBinding extends u3.f_2 {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageButton viewByTalbetix;

    /**
     * Subclasses must pass the title first, then the button.
     */
    public TalbetixItemBaseBinding(final Object bindingComponent, final View root, final TextView title, final ImageButton viewByTalbetix) {
        super(0, root, bindingComponent);
        this.title = title;
        this.viewByTalbetix = viewByTalbetix;
    }
}
