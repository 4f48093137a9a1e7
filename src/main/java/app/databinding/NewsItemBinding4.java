package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class NewsItemBinding4 extends f_2 {
    @NonNull
    public final TextView bodyView;

    @NonNull
    public final TextView dateTimeView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView keyIconView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    public NewsItemBinding4(Object dataBindingComponent, View root,
                               TextView bodyView,
                               TextView dateTimeView,
                               View dividerView,
                               ImageView keyIconView,
                               ImageView imageView,
                               TextView titleView) {
        super(0, root, dataBindingComponent);
        this.bodyView = bodyView;
        this.dateTimeView = dateTimeView;
        this.dividerView = dividerView;
        this.keyIconView = keyIconView;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
