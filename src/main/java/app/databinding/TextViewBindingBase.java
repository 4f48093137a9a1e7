package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TextViewBindingBase extends u3.f_2 {
    @NonNull
    public final TextView label;
    /**
     * Subclasses pass the label already cast from their own slot table.
     */
    public TextViewBindingBase(Object _bindingComponent, View _root
        , TextView label
        ) {
        super(0, _root, _bindingComponent);
        this.label = label;
    }
}
