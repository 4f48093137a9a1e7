/*
 * Wraps a layout whose root view is itself a RecyclerView, with no variables or observed data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.android.R;

public final class RecyclerListBinding extends RecyclerListBaseBinding {
    public long dirtyFlags = -1;

    public RecyclerListBinding(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Without an index table, mapBindings fills only slot 0 with the root, which must be a
        // RecyclerView or the cast fails.
        super(dataBindingComponent, view, (RecyclerView) mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.recyclerView.setTag(null);
        // Stores this binding on the root for later lookup from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Flags a pending rebind, which executeBindings clears without binding anything.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
