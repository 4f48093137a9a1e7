/*
 * Locates a list and a notice text by id and passes them to the base holder. It has no variables
 * or watched data, so each rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.android.R;

public final class ListNoticeBinding extends ListNoticeBaseBinding {
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // Slot 0 is the root, so the list takes slot 1 and the notice slot 2.
        sparseIntArray.put(R.id.list, 1);
        sparseIntArray.put(R.id.notice, 2);
    }

    public ListNoticeBinding(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Size 3 covers the root and both mapped ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, null, viewIndexes));
    }

    private ListNoticeBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, (RecyclerView) views[1], (TextView) views[2]);
        ((LinearLayout) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Leaves a rebind pending, so hasPendingBindings reports true until executeBindings runs.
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
        // There are no layout variables, so every id is rejected.
        return false;
    }
}
