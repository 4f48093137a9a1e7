package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import u3.f_2;

public abstract class MaterialButtonBinding extends f_2 {
    @NonNull
    public final MaterialButton button;

    public MaterialButtonBinding(Object dataBindingComponent, View root, MaterialButton button) {
        super(0, root, dataBindingComponent);
        this.button = button;
    }
}
