/*
 * Finds a settings value row's three texts by id under a ConstraintLayout root and passes them to
 * the base holder. With no variables or observed data, a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

public final class SettingValueBinding extends SettingValueBaseBinding {
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // Summary is slot 1, description 2 and value 3; the root takes slot 0.
        sparseIntArray.put(R.id.text_summary, 1);
        sparseIntArray.put(R.id.text_description, 2);
        sparseIntArray.put(R.id.text_value, 3);
    }

    public SettingValueBinding(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Size 4 covers the root plus three ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, null, viewIndexes));
    }

    private SettingValueBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Slots go in as 2, 1, 3 to match description, summary, value in the base.
        super(dataBindingComponent, view, (TextView) views[2], (TextView) views[1], (TextView) views[3]);
        ((ConstraintLayout) views[0]).setTag(null);
        // Stores the binding on the root view for later lookup.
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id is rejected.
        return false;
    }
}
