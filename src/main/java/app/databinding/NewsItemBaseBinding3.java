package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class NewsItemBaseBinding3 extends f_2 {
    @NonNull
    public final TextView bodyView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    public NewsItemBaseBinding3(Object dataBindingComponent, View root,
                                   TextView bodyView,
                                   View dividerView,
                                   ImageView imageView,
                                   TextView titleView) {
        super(0, root, dataBindingComponent);
        this.bodyView = bodyView;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
