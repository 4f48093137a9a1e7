/*
 * Binds a list layout whose root is a SwipeRefreshLayout and whose list is a RecyclerView, and
 * exposes both through RefreshListBinding. The public constructor maps the tree into two slots.
 * The second constructor casts them, clears the root tag, registers the binding on the root and
 * marks it dirty. No variables exist, so a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SwipeRefreshListBinding extends RefreshListBinding {
    public long dirtyFlags = -1L;

    /**
     * Only the list id is mapped, to slot 1; the refresh layout is the root in slot 0.
     */
    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(R.id.list, 1);
    }

    public SwipeRefreshListBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Two slots: the root and the list.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 2, null, indexById));
    }

    SwipeRefreshListBinding(DataBindingComponent dataBindingComponent, View root, Object[] object) {
        // Slot 1 is the list and slot 0 is the root refresh layout.
        super(dataBindingComponent, root, (RecyclerView) object[1], (SwipeRefreshLayout) object[0]);
        // refreshLayout is the root, so its tag is cleared here.
        refreshLayout.setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Called last, once both fields are set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True for -1 and 1; false after executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Requests a later run of executeBindings after setting the flag.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
