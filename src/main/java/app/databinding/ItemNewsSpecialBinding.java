/*
 * Binds a special news item layout with a FrameLayout root and hands its body, bottom divider,
 * image and title views to ItemNewsTextBaseBinding. The public constructor maps the tree into six
 * slots. The private constructor casts them, clears the root tag, registers the binding on the
 * root and marks it dirty. No variables exist, so a rebind only clears the flag.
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

public final class ItemNewsSpecialBinding extends ItemNewsTextBaseBinding {
    /**
     * Assigned in the static block at the end of the class, before any constructor can run.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1L;

    public ItemNewsSpecialBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and five ids at 1 to 5.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemNewsSpecialBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slots follow the map: 4 body, 5 bottom divider, 1 image, 3 title. Slot 2, the
        // item_news_special view, is mapped but not passed up.
        super(dataBindingComponent, root, (TextView) bindings[4], (View) bindings[5], (ImageView) bindings[1], (TextView) bindings[3]);
        ((FrameLayout) bindings[0]).setTag((Object)null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Called last, so the binding is complete before a rebind is requested.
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
            // True for -1 (new) and 1 (invalidated); false once executeBindings has run.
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change is never handled.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor.
        sViewsWithIds.put(R.id.item_news_image, 1);
        sViewsWithIds.put(R.id.item_news_special, 2);
        sViewsWithIds.put(R.id.item_news_title, 3);
        sViewsWithIds.put(R.id.item_news_body, 4);
        sViewsWithIds.put(R.id.item_news_divide_bottom, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
