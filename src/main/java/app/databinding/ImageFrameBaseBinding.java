package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class ImageFrameBaseBinding extends f_2 {

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView image;

    /**
     * image comes before frame, the reverse of the field order; SplashImageBinding passes slot 1
     * then slot 0.
     */
    public ImageFrameBaseBinding(Object bindingComponent, View root, ImageView image, FrameLayout frame) {
        super(0, root, bindingComponent);
        this.frame = frame;
        this.image = image;
    }
}
