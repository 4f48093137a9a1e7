/*
 * Connects an item layout's title and image button to the base holder without binding data.
 * mapBindings fills three slots: the root LinearLayout at 0, then the title at 1 and the button at
 * 2 by their ids. The root is tagged with this binding under R.id.dataBinding so DataBindingUtil
 * can return it. The dirty flag is set to 1 by invalidateAll and cleared by an otherwise empty
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class TalbetixItemBinding extends TalbetixItemBaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        TalbetixItemBinding.sViewsWithIds.put(R.id.itemTitle, 1);
        TalbetixItemBinding.sViewsWithIds.put(R.id.itemViewByTalbetix, 2);
    }

    public long dirtyFlags;

    // The views are looked up once and handed to the private constructor.
    public TalbetixItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three slots cover the root plus the two ids in sViewsWithIds, so adding an id needs a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, TalbetixItemBinding.sViewsWithIds));
    }

    private TalbetixItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (ImageButton) bindings[2]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields exist, so nothing here requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
