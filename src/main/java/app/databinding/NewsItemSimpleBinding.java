/*
 * Binds a plain news item layout with a FrameLayout root to the body, divider, image and title
 * fields of NewsItemBaseBinding3. The public constructor maps the tree into five slots using
 * indexById. The second constructor casts them into the superclass order, clears the root tag,
 * registers the binding on the root and marks it dirty. No variables exist, so a rebind only
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class NewsItemSimpleBinding extends NewsItemBaseBinding3 {
    public long dirtyFlags = -1L;

    /**
     * Filled at class load. Slots start at 1 because 0 is the root.
     */
    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(R.id.item_news_image, 1);
        indexById.put(R.id.item_news_title, 2);
        indexById.put(R.id.item_news_body, 3);
        indexById.put(R.id.item_news_divide_bottom, 4);
    }

    public NewsItemSimpleBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, null, indexById));
    }

    NewsItemSimpleBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // The superclass order is body, divider, image, title, so the slots are read as 3, 4, 1,
        // 2.
        super(dataBindingComponent, root,
                (TextView) objects[3],
                (View) objects[4],
                (ImageView) objects[1],
                (TextView) objects[2]);
        ((FrameLayout) objects[0]).setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Called last, once every field is set.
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
            // Both -1 (new) and 1 (invalidated) count as pending.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // The flag is set first, then a run of executeBindings is requested.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
