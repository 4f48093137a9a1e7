/*
 * Binds a layout whose root is itself a RecyclerView and passes it to RecyclerBindingBase. There
 * are no variables or observed fields; the constructor schedules one pass, which only clears the
 * dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class RecyclerBinding2 extends RecyclerBindingBase {
    public long mDirtyFlags = -1L;
    public RecyclerBinding2(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings runs inside the super argument list, the only place code may run before the
        // superclass constructor. Its slot 0, the root, is the RecyclerView.
        super(bindingComponent, view
                , (androidx.recyclerview.widget.RecyclerView) mapBindings(bindingComponent, view, 1
                    , null
                    , null)[0]
                );
        // recyclerView is the root view, so this clears the root's plain tag.
        this.recyclerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
