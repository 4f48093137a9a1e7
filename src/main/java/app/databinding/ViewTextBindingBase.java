/*
 * Abstract binding base that keeps a plain View as divider and a TextView as text, with the
 * divider given first.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ViewTextBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final TextView text;
    public ViewTextBindingBase(Object _bindingComponent, View _root
        , View divider
        , TextView text
        ) {
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.text = text;
    }
}
