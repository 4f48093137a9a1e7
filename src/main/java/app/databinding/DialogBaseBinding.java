/*
 * Holds the views of a dialog layout (header image, title and description TextViews and a Button),
 * with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final TextView title;

    public DialogBaseBinding(Object bindingComponent, View root, Button button, TextView description, ImageView headerImage, TextView title) {
        // Reserves zero observable slots. The parameter order is button, description, image,
        // title, which differs from the field order.
        super(bindingComponent, root, 0);
        this.button = button;
        this.description = description;
        this.headerImage = headerImage;
        this.title = title;
    }
}
