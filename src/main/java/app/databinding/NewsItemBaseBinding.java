/*
 * Holds the views of a text news list item (title, date-time, body, divider, and key and movie
 * icons) and binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class NewsItemBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView body;
    @NonNull
    public final TextView datetime;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icKey;
    @NonNull
    public final ImageView icMovie;
    @NonNull
    public final TextView title;

    /**
     * Parameters follow alphabetical field order, not layout order. body, datetime and title are
     * all TextViews, so a swapped argument still compiles.
     */
    public NewsItemBaseBinding(final Object bindingComponent, final View root, final TextView body, final TextView datetime, final View divider, final ImageView icKey, final ImageView icMovie, final TextView title) {
        super(bindingComponent, root, 0);
        this.body = body;
        this.datetime = datetime;
        this.divider = divider;
        this.icKey = icKey;
        this.icMovie = icMovie;
        this.title = title;
    }
}
