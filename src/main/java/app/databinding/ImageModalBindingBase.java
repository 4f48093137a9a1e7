/*
 * Abstract binding base holding a GestureHandlingView and a PlaceholderImageView, both from this
 * app's UI package.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.ui.component.PlaceholderImageView;
import com.pelnetia.shimbun.ui.imagemodal.GestureHandlingView;

public abstract class ImageModalBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final GestureHandlingView gestureView;
    @NonNull
    public final PlaceholderImageView placeholderImage;
    /**
     * The gesture view comes before the placeholder image. Both are stored without checks, and 0
     * tells ViewDataBinding there are no observed fields.
     */
    public ImageModalBindingBase(Object _bindingComponent, View _root
        , GestureHandlingView gestureView
        , PlaceholderImageView placeholderImage
        ) {
        super(_bindingComponent, _root, 0);
        this.gestureView = gestureView;
        this.placeholderImage = placeholderImage;
    }
}
