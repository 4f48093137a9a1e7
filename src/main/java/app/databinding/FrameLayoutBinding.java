package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class FrameLayoutBinding extends f_2 {
    @NonNull
    public final FrameLayout frameLayout;

    public FrameLayoutBinding(Object dataBindingComponent, View root, FrameLayout frameLayout) {
        super(0, root, dataBindingComponent);
        this.frameLayout = frameLayout;
    }
}
