/*
 * Holds a settings row's description, summary and value texts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class SettingValueBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView valueText;

    /**
     * The order is description, summary, value; all three are TextViews, so a swapped argument
     * compiles but shows text in the wrong place.
     */
    public SettingValueBaseBinding(Object obj, View view, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, 0);
        this.descriptionText = textView;
        this.summaryText = textView2;
        this.valueText = textView3;
    }
}
