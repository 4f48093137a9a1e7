/*
 * Binds a layout made of a single ConstraintLayout root with no id-mapped children, variables or
 * observed fields. Construction maps the root, clears its plain tag, stores this binding under
 * R.id.dataBinding and marks everything dirty; later binding passes only reset the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class ConstraintContainerBinding extends EmptyBaseBinding2 {
    public long mDirtyFlags = -1L;
    public ConstraintContainerBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // A count of 1 and no id table mean mapBindings fills only slot 0, the root.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1
            , null
            , null));
    }
    // Views are mapped before the base constructor runs
    private ConstraintContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The view is passed before the component here, the reverse of the order this constructor
        // receives them in.
        super(view, bindingComponent);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
