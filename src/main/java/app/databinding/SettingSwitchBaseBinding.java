/*
 * Holds a settings row's switch plus description and summary texts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

public abstract class SettingSwitchBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final SwitchCompat switchValue;

    /**
     * Takes the switch first, then the description, then the summary; the subclass must pass views
     * in that order.
     */
    public SettingSwitchBaseBinding(Object obj, View view, SwitchCompat switchCompat, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.switchValue = switchCompat;
        this.descriptionText = textView;
        this.summaryText = textView2;
    }
}
