/*
 * Holds the views of a news row with an image: the row texts, divider and icons plus an extra
 * ImageView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class NewsItemImageBaseBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView dateTimeText;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView keyIcon;
    @NonNull
    public final ImageView movieIcon;
    @NonNull
    public final TextView titleText;

    /**
     * The third ImageView argument becomes imageView; the first two are the key and movie icons,
     * so their order must not change.
     */
    public NewsItemImageBaseBinding2(Object obj, View view, TextView textView, View view2, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView2) {
        super(obj, view, 0);
        this.dateTimeText = textView;
        this.divider = view2;
        this.keyIcon = imageView;
        this.movieIcon = imageView2;
        this.imageView = imageView3;
        this.titleText = textView2;
    }
}
