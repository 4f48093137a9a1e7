/*
 * Binds a layout that is nothing but a ProgressBar, hands it to ProgressBinding and tags it with
 * this binding. There are no ids, variables or observed fields, so binding passes only reset
 * mDirtyFlags.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public final class ProgressBarBinding extends ProgressBinding {
    public long mDirtyFlags = -1L;
    public ProgressBarBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // With a count of 1 and no id table, mapBindings fills only slot 0, the root. It is cast
        // straight to ProgressBar before being passed to ProgressBinding.
        super(bindingComponent, view, (android.widget.ProgressBar) mapBindings(bindingComponent, view, 1
            , null
            , null)[0]);
        this.progressBar.setTag(null);
        view.setTag(com.pelnetia.shimbun.android.R.id.dataBinding, this);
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
