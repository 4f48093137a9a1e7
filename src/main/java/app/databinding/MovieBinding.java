/*
 * Binds a movie layout whose root FrameLayout becomes the frameLayout field. The public
 * constructor maps the tree into two slots. The private constructor passes the root up, clears its
 * tag, registers the binding on it and marks it dirty. No variables exist, so a rebind only clears
 * the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class MovieBinding extends FrameLayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so hasPendingBindings is true from creation.
     */
    public long dirtyFlags = -1L;

    public MovieBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and R.id.movie at 1.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 2, null, sViewsWithIds));
    }

    private MovieBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 0, the root layout, becomes frameLayout; slot 1 is not passed up.
        super(dataBindingComponent, root, (FrameLayout) bindings[0]);
        frameLayout.setTag((Object)null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True for -1 and 1; false only after executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }

        // Requests a later run of executeBindings once the flag is set.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the movie id in slot 1.
        sViewsWithIds.put(R.id.movie, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }
}
