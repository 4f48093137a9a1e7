package app.databinding;

import android.view.View;

/**
 * Declares no view fields of its own and passes 0 to the super constructor, as the other view-only
 * bases do.
 */
public abstract class EmptyBaseBinding extends u3.f_2 {
    public EmptyBaseBinding(Object obj, View view) {
        super(0, view, obj);
    }
}
