/*
 * Abstract binding base holding two TextViews and a Button, stored in final fields for subclasses
 * and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ThreeViewBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView closeText;
    @NonNull
    public final android.widget.Button startButton;
    @NonNull
    public final TextView termsText;
    /**
     * The order is closeText, startButton, termsText. Both TextView parameters accept any TextView
     * subclass, so the compiler will not catch a mix-up between them.
     */
    public ThreeViewBindingBase(Object _bindingComponent, View _root
        , TextView closeText
        , android.widget.Button startButton
        , TextView termsText
        ) {
        super(_bindingComponent, _root, 0);
        this.closeText = closeText;
        this.startButton = startButton;
        this.termsText = termsText;
    }
}
