/*
 * Holds the views of a news list row: date-time and title texts, a divider, and key and movie
 * icons.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class NewsItemBaseBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView dateTimeText;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView keyIcon;
    @NonNull
    public final ImageView movieIcon;
    @NonNull
    public final TextView titleText;

    /**
     * Argument order is date-time, divider, key icon, movie icon, then title; changing it swaps
     * views between fields.
     */
    public NewsItemBaseBinding2(Object obj, View view, TextView textView, View view2, ImageView imageView, ImageView imageView2, TextView textView2) {
        super(obj, view, 0);
        this.dateTimeText = textView;
        this.divider = view2;
        this.keyIcon = imageView;
        this.movieIcon = imageView2;
        this.titleText = textView2;
    }
}
