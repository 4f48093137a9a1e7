/*
 * Holds the image, title and divider views of an image news list item, with no variables or
 * observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ItemNewsImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    /**
     * Callers pass divider, image and title in that order; each is stored unchanged.
     */
    public ItemNewsImageBaseBinding(Object bindingComponent, View root, View divider, ImageView image, TextView title) {
        super(bindingComponent, root, 0);
        this.divider = divider;
        this.image = image;
        this.title = title;
    }
}
