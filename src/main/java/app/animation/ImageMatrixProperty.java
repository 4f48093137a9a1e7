/*
 * Animatable Matrix property over an ImageView's image matrix.
 */
package app.animation;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ImageMatrixProperty extends Property {
    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @NonNull
    public final Object get(@NonNull Object obj) {
        ImageView imageView = (ImageView) obj;
        // Copies into one reused Matrix, so every get on this instance returns the same object and
        // a later get overwrites what an earlier caller holds; copy it if it must be kept.
        this.matrix.set(imageView.getImageMatrix());
        return this.matrix;
    }

    public final void set(@NonNull Object obj, @NonNull Object obj2) {
        ((ImageView) obj).setImageMatrix((Matrix) obj2);
    }
}
