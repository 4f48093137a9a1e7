/*
 * Abstract binding base holding three Buttons and three TextViews that a subclass finds in its
 * layout and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class FiveViewBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final android.widget.Button secondButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final android.widget.Button buttonClose;
    /**
     * There are six parameters, three of each type, so a wrong order still compiles but wires the
     * wrong view. The order is ok, second, title, message, footer, close.
     */
    public FiveViewBindingBase(Object _bindingComponent, View _root
        , android.widget.Button okButton
        , android.widget.Button secondButton
        , TextView titleText
        , TextView messageText
        , TextView footerText
        , android.widget.Button buttonClose
        ) {
        super(_bindingComponent, _root, 0);
        this.okButton = okButton;
        this.footerText = footerText;
        this.messageText = messageText;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.buttonClose = buttonClose;
    }
}
