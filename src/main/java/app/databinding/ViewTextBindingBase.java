package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ViewTextBindingBase extends u3.f_2 {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final TextView text;
    /**
     * The divider comes before the text, so subclasses must pass their slots in this order.
     */
    public ViewTextBindingBase(Object _bindingComponent, View _root
        , View divider
        , TextView text
        ) {
        super(0, _root, _bindingComponent);
        this.divider = divider;
        this.text = text;
    }
}
