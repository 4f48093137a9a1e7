/*
 * Binds a layout with a LinearLayout root and one reload button, which is exposed through
 * MaterialButtonBinding.button. The public constructor maps the tree into two slots. The second
 * constructor casts the button up, clears the root tag, registers the binding on the root and
 * marks it dirty. No variables exist, so a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ReloadButtonBinding extends MaterialButtonBinding {
    public long dirtyFlags = -1L;

    /**
     * One id, mapped to slot 1; slot 0 is the root.
     */
    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(R.id.reload_button, 1);
    }

    public ReloadButtonBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Two slots: the root and the reload button.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 2, null, indexById));
    }

    ReloadButtonBinding(DataBindingComponent dataBindingComponent, View root, Object[] object) {
        // Slot 1 holds the reload button.
        super(dataBindingComponent, root, (MaterialButton) object[1]);
        ((LinearLayout) object[0]).setTag((Object) null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Called last, so the rebind request sees a complete binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Both -1 and 1 count as pending.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // The flag is set first, then executeBindings is requested.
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
