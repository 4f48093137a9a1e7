package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TwoTextBindingBase extends u3.f_2 {
    @NonNull
    public final TextView subTitleText;
    @NonNull
    public final TextView titleText;
    /**
     * The subtitle comes before the title; swapped arguments still compile because both are
     * TextView.
     */
    public TwoTextBindingBase(Object _bindingComponent, View _root
        , TextView subTitleText
        , TextView titleText
        ) {
        super(0, _root, _bindingComponent);
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }
}
