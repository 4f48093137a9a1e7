/*
 * Binds a layout whose root is itself the RecyclerView. One slot is mapped, that view becomes
 * list, and no data is bound.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class MediaListBinding extends RecyclerViewBaseBinding {

    public long mDirtyFlags = -1;

    public MediaListBinding(DataBindingComponent bindingComponent, @NonNull View root) {

        // With one slot and no id map, mapBindings returns a one-slot array whose slot 0 holds the
        // root. That view must be a RecyclerView or the cast throws ClassCastException.
        super(bindingComponent, root, (RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // list is the root, so this clears the root tag that mapBindings matched.
        this.list.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {

        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
