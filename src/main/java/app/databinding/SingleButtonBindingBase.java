package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SingleButtonBindingBase extends u3.f_2 {
    @NonNull
    public final android.widget.Button button;
    public SingleButtonBindingBase(Object _bindingComponent, View _root
        , android.widget.Button button
        ) {
        // Subclasses pass the button already cast from their own slot table.
        super(0, _root, _bindingComponent);
        this.button = button;
    }
}
