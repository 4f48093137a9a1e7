/*
 * Holds the views of a lead news item (the FrameLayout container, an ImageView, and lead, text and
 * title TextViews); nothing is bound to variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ItemNewsLeadBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView lead;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;

    public ItemNewsLeadBaseBinding(Object bindingComponent, View root, FrameLayout container, ImageView image, TextView lead, TextView text, TextView title) {
        // Reserves no observable slots. The parameter order is container, image, lead, text,
        // title.
        super(bindingComponent, root, 0);
        this.container = container;
        this.image = image;
        this.lead = lead;
        this.text = text;
        this.title = title;
    }
}
