/*
 * Binds a banner layout with a LinearLayout root and icon, title, body, button and triangle
 * children. The public constructor maps the view tree into a six-slot array and hands it on. The
 * second constructor clears the root's tag, registers the binding on the root and marks it dirty.
 * No variables exist, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class BannerWithButtonBinding extends TitledBannerBaseBinding {
    /**
     * All bits are set at creation, so hasPendingBindings is true before the first invalidateAll.
     * After that the value is only 1 (dirty) or 0 (bound).
     */
    public long dirtyFlags = -1L;

    /**
     * Maps view id to array slot and is filled once at class load. Slot 0 is kept for the root, so
     * the five ids take slots 1 to 5.
     */
    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(com.appsflyer.R.id.icon, 1);
        indexById.put(com.appsflyer.R.id.title, 2);
        indexById.put(R.id.body, 3);
        indexById.put(R.id.button, 4);
        indexById.put(R.id.triangle, 5);
    }

    public BannerWithButtonBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five mapped ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, null, indexById));
    }

    BannerWithButtonBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // Only the component and the root go up; this constructor does not read the mapped child
        // slots 1 to 5.
        super(dataBindingComponent, root);
        ((LinearLayout) objects[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets it be found again from the root view.
        root.setTag(R.id.dataBinding, this);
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the dirty bit first; requestRebind then asks for a later run of
            // executeBindings, which sets it back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        // Nothing is observed, so a field change never needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused with false.
        return false;
    }
}
