package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class DualLinearBaseBinding extends u3.f_2 {
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;

    /**
     * The first layout comes before the second. Callers must keep that order, since the two have
     * the same type.
     */
    public DualLinearBaseBinding(Object obj, View view, LinearLayout linearLayout, LinearLayout linearLayout2) {
        super(0, view, obj);
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
    }
}
