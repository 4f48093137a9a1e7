/*
 * Abstract holder for a banner layout's four child views: a body text, a material button, an icon
 * and a triangle image, each set once by the constructor. Subclasses find these views in their
 * layout and hand them up with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView triangleView;

    public BannerBaseBinding(Object dataBindingComponent, View view, TextView bodyView, MaterialButton button, ImageView iconView, ImageView triangleView) {
        // Zero observed local fields, so the base class tracks no observables for this layout.
        super(dataBindingComponent, view, 0);
        this.bodyView = bodyView;
        this.button = button;
        this.iconView = iconView;
        this.triangleView = triangleView;
    }
}
