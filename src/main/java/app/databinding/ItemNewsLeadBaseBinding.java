package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class ItemNewsLeadBaseBinding extends f_2 {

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

    /**
     * Argument order is container, image, lead, text, title; ItemNewsLeadBinding passes slots 0,
     * 1, 2, 4, 3, so text and title come from swapped slots.
     */
    public ItemNewsLeadBaseBinding(Object bindingComponent, View root, FrameLayout container, ImageView image, TextView lead, TextView text, TextView title) {
        super(0, root, bindingComponent);
        this.container = container;
        this.image = image;
        this.lead = lead;
        this.text = text;
        this.title = title;
    }
}
