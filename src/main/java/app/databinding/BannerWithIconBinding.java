/*
 * Binds a banner layout with a LinearLayout root and icon, body, button and triangle children, and
 * passes the four child views to BannerBaseBinding. The public constructor maps the tree into five
 * slots. The second constructor casts them into place, registers the binding on its root and marks
 * it dirty. No variables exist, so a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class BannerWithIconBinding extends BannerBaseBinding {
    /**
     * -1 sets every bit, so a new instance reports pending bindings until executeBindings stores
     * 0.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(com.appsflyer.R.id.icon, 1);
        indexById.put(R.id.body, 2);
        indexById.put(R.id.button, 3);
        indexById.put(R.id.triangle, 4);
    }

    public BannerWithIconBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then icon 1, body 2, button 3 and triangle 4.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, null, indexById));
    }

    BannerWithIconBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // The superclass takes body, button, icon and triangle, so the slots are read in the order
        // 2, 3, 1, 4. A wrong index may fail a cast or quietly wire the wrong view.
        super(dataBindingComponent, root,
                (TextView) objects[2],
                (MaterialButton) objects[3],
                (ImageView) objects[1],
                (ImageView) objects[4]);
        ((LinearLayout) objects[0]).setTag(null);
        // Stored under R.id.dataBinding so the binding can be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Runs last, after every field is set, because requestRebind can lead on to
        // executeBindings.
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
            // The dirty bit is set under the lock before the rebind is requested, so
            // hasPendingBindings is already true when the request goes out.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
