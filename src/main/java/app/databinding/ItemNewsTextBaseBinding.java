/*
 * Holds the title, summary, image and divider views of a text news item that binds no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ItemNewsTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView title;

    /**
     * Takes the title first, unlike the field order, so callers pass title, divider, image,
     * summary. No observable slots are reserved.
     */
    public ItemNewsTextBaseBinding(Object bindingComponent, View root, TextView title, View divider, ImageView image, TextView summary) {
        super(bindingComponent, root, 0);
        this.divider = divider;
        this.image = image;
        this.summary = summary;
        this.title = title;
    }
}
