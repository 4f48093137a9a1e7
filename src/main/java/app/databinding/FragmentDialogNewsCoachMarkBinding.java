/*
 * Binds a coach-mark dialog layout with a ConstraintLayout root to the FocusViewBinding fields.
 * The public constructor maps the view tree into six slots using sViewsWithIds. The private
 * constructor casts them into the superclass order, clears the root tag, registers the binding on
 * the root and marks it dirty. No variables exist, so a rebind only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.ui.component.FocusView;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FragmentDialogNewsCoachMarkBinding extends FocusViewBinding {
    /**
     * Created empty here and filled by the static block near the end of the class. Both run at
     * class load, before any constructor can use the map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so a new instance already reports pending bindings.
     */
    public long dirtyFlags = -1L;

    public FragmentDialogNewsCoachMarkBinding(
            DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids at 1 to 5.
        this(
                bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentDialogNewsCoachMarkBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the map: 1 focus view, 5 next icon, 4 previous icon, 3 indicator as the
        // TabLayout, and 2 list as the RecyclerView.
        super(bindingComponent, root, (FocusView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[4], (TabLayout) bindings[3], (RecyclerView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called last, once all views and the root tag are in place.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so this only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True for both -1 (new) and 1 (invalidated); false only after executeBindings has
            // run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The flag is set before requestRebind, so the scheduled run finds pending work.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    static {
        // The ids take slots 1 to 5; slot 0 is left for the root.
        sViewsWithIds.put(R.id.focus_view, 1 /* focus_view */);
        sViewsWithIds.put(R.id.list, 2 /* list */);
        sViewsWithIds.put(R.id.indicator, 3 /* indicator */);
        sViewsWithIds.put(R.id.icon_prev, 4 /* icon_prev */);
        sViewsWithIds.put(R.id.icon_next, 5 /* icon_next */);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
