/*
 * Binds a layout whose ScrollView root holds one Button and hands that button to
 * SingleButtonBindingBase. There are no variables and no observed fields, so setVariable,
 * onFieldChange and executeBindings change no views, and a binding pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class CloseButtonBinding2 extends SingleButtonBindingBase {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so button_close
     * lands at bindings[1].
     */
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        VIEW_IDS.put(R.id.button_close, 1);
    }
    /**
     * -1L marks every bit dirty; any nonzero value makes hasPendingBindings return true until
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;
    public CloseButtonBinding2(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Array size 2 covers the root at slot 0 plus the one id in VIEW_IDS.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private CloseButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view
                , (android.widget.Button) bindings[1]
                );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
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
