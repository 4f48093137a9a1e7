/*
 * Binds a tabbed pager layout with a ConstraintLayout root. Its ViewPager, TabLayout, and failed
 * and loading content views are passed to the EmptyBaseBinding constructor. The public constructor
 * maps the tree into five slots. The private constructor casts them, clears the root tag,
 * registers the binding on the root and marks it dirty. No variables exist, so a rebind only
 * resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.ui.component.ContentFailedView;
import com.pelnetia.shimbun.ui.component.ContentLoadingView;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ViewPagerTabsBinding extends EmptyBaseBinding {
    /**
     * Created empty and filled by the static block at the end of the class. This happens at class
     * load, before any constructor can use the map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so a new instance already reports pending bindings.
     */
    public long dirtyFlags = -1L;

    public ViewPagerTabsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ViewPagerTabsBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the map: 3 failed view, 4 loading view, 2 tab layout, 1 view pager.
        super(bindingComponent, root, (ContentFailedView) bindings[3], (ContentLoadingView) bindings[4], (TabLayout) bindings[2], (ViewPager) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Called last, once every field and the root tag are in place.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True for -1 (new) and 1 (invalidated); false only after executeBindings.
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
        // No fields are observed, so no change asks for a rebind.
        return false;
    }

    static {
        // These ids take slots 1 to 4 and must match the casts in the private constructor; slot 0
        // is the root.
        sViewsWithIds.put(R.id.view_pager, 1 /* view_pager */);
        sViewsWithIds.put(R.id.tab_layout, 2 /* tab_layout */);
        sViewsWithIds.put(R.id.content_failed_view, 3 /* content_failed_view */);
        sViewsWithIds.put(R.id.content_loading_view, 4 /* content_loading_view */);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
