/*
 * Abstract binding base for a row layout holding a container, icon, progress bar, progress label,
 * title and delete button, kept in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ListItemBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final android.widget.ImageButton deleteButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressLabel;
    @NonNull
    public final TextView titleText;
    /**
     * Parameters run container, icon, progressBar, progressLabel, titleText, deleteButton; the two
     * TextViews are adjacent, so swapping them compiles silently.
     */
    public ListItemBindingBase(Object _bindingComponent, View _root
        , android.widget.LinearLayout container
        , ImageView icon
        , ProgressBar progressBar
        , TextView progressLabel
        , TextView titleText
        , android.widget.ImageButton deleteButton
        ) {
        super(_bindingComponent, _root, 0);
        // Nothing here is null-checked, so a view absent from the layout reaches its @NonNull
        // field as null.
        this.container = container;
        this.icon = icon;
        this.progressBar = progressBar;
        this.progressLabel = progressLabel;
        this.titleText = titleText;
        this.deleteButton = deleteButton;
    }
}
