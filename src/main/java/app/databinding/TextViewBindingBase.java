/*
 * Abstract binding base that keeps one TextView, label, passed in by a subclass, and tracks no
 * observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TextViewBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView label;
    public TextViewBindingBase(Object _bindingComponent, View _root
        , TextView label
        ) {
        super(_bindingComponent, _root, 0);
        this.label = label;
    }
}
