/*
 * Abstract holder for a news item with a date: body, date-time and title texts, a divider, a key
 * icon and an image, each set once by the constructor. Subclasses map these views from the layout
 * and pass them in with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class NewsItemBinding4 extends ViewDataBinding {
    @NonNull
    public final TextView bodyView;

    @NonNull
    public final TextView dateTimeView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView keyIconView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    public NewsItemBinding4(Object dataBindingComponent, View root,
                               TextView bodyView,
                               TextView dateTimeView,
                               View dividerView,
                               ImageView keyIconView,
                               ImageView imageView,
                               TextView titleView) {
        // Zero local fields, so the base class observes nothing.
        super(dataBindingComponent, root, 0);
        this.bodyView = bodyView;
        this.dateTimeView = dateTimeView;
        this.dividerView = dividerView;
        this.keyIconView = keyIconView;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
