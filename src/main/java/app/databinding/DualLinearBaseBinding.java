/*
 * Holds two LinearLayout references, taken as the first and second constructor arguments in that
 * order, with no observed data.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class DualLinearBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;

    public DualLinearBaseBinding(Object obj, View view, LinearLayout linearLayout, LinearLayout linearLayout2) {
        // Zero means no observable fields are tracked.
        super(obj, view, 0);
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
    }
}
