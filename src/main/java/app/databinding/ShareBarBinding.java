/*
 * Binds the share bar layout. Four slots hold the root ConstraintLayout, a share row, a TextView
 * and an open-browser row; the two rows go to the base class, the TextView is only type-checked,
 * and no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ShareBarBinding extends DualLinearBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the share row, 2 the text and 3 the open-browser row; slot 0 is the root.
        sViewsWithIds.put(R.id.share_view, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.open_browser_view, 3);
    }

    public long mDirtyFlags = -1;

    public ShareBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ShareBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Slot 3 is passed before slot 1, so the base constructor receives the open-browser row
        // first and the share row second.
        super(bindingComponent, root, (LinearLayout) bindings[3], (LinearLayout) bindings[1]);
        // Type check for a view that has no field
        TextView textView = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // A single bit that hasPendingBindings reports until executeBindings clears it.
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
