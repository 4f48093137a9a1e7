package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import u3.f_2;

public abstract class BannerBaseBinding extends f_2 {
    @NonNull
    public final TextView bodyView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView triangleView;

    public BannerBaseBinding(Object dataBindingComponent, View view, TextView bodyView, MaterialButton button, ImageView iconView, ImageView triangleView) {
        super(0, view, dataBindingComponent);
        this.bodyView = bodyView;
        this.button = button;
        this.iconView = iconView;
        this.triangleView = triangleView;
    }
}
