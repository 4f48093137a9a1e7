/*
 * Connects a layout holding the views with ids toolbar, nav_host and overlay_container to
 * AbstractToolbarBinding. Only the toolbar is passed on. mapBindings fills four slots: the root
 * ConstraintLayout at 0 and those three views at 1 to 3 by id. No data is bound: invalidateAll
 * sets the dirty flag to 1 and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

public final class ToolbarFragmentBinding extends AbstractToolbarBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        ToolbarFragmentBinding.sViewsWithIds.put(R.id.toolbar, 1);
        ToolbarFragmentBinding.sViewsWithIds.put(R.id.nav_host, 2);
        ToolbarFragmentBinding.sViewsWithIds.put(R.id.overlay_container, 3);
    }

    public long dirtyFlags;

    // The views are looked up once and handed to the private constructor.
    public ToolbarFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four slots cover the root and indices 1 to 3; the count must stay above the largest
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, ToolbarFragmentBinding.sViewsWithIds));
    }

    private ToolbarFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (Toolbar) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules a pass that, with no variables, only clears the flag.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
