/*
 * Holds an ImageView and the FrameLayout around it for a layout with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ImageFrameBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView image;

    /**
     * The image is passed before the frame, the reverse of the field order.
     */
    public ImageFrameBaseBinding(Object bindingComponent, View root, ImageView image, FrameLayout frame) {
        super(bindingComponent, root, 0);
        this.frame = frame;
        this.image = image;
    }
}
