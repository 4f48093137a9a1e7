/*
 * Holds the views of a news list item with an image (title, date-time, image, divider, and key and
 * movie icons) and binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class NewsItemImageBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView datetime;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icKey;
    @NonNull
    public final ImageView icMovie;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    /**
     * Parameters are in alphabetical field order. icKey, icMovie and image are all ImageViews, so
     * a swapped argument compiles unnoticed.
     */
    public NewsItemImageBaseBinding(final Object bindingComponent, final View root, final TextView datetime, final View divider, final ImageView icKey, final ImageView icMovie, final ImageView image, final TextView title) {
        super(bindingComponent, root, 0);
        this.datetime = datetime;
        this.divider = divider;
        this.icKey = icKey;
        this.icMovie = icMovie;
        this.image = image;
        this.title = title;
    }
}
