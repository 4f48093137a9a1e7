/*
 * Abstract holder for a news list item's body and title texts, divider view and image, each set
 * once by the constructor. A subclass maps these views from its layout and passes them in with the
 * root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class NewsItemBaseBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView bodyView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    public NewsItemBaseBinding3(Object dataBindingComponent, View root,
                                   TextView bodyView,
                                   View dividerView,
                                   ImageView imageView,
                                   TextView titleView) {
        // Zero local fields, so nothing is observed.
        super(dataBindingComponent, root, 0);
        this.bodyView = bodyView;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
