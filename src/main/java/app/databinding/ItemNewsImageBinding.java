/*
 * Binds the image news item layout. mapBindings collects the root FrameLayout and three identified
 * views into four slots, the constructor hands them to the base class and schedules a first pass,
 * and executeBindings only clears the dirty flag.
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

public final class ItemNewsImageBinding extends ItemNewsImageBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the image, 2 the title and 3 the bottom divider. The constructor passes them
        // as 3, 1, 2 to match the base order of divider, image, title.
        sViewsWithIds.put(R.id.item_news_image, 1);
        sViewsWithIds.put(R.id.item_news_title, 2);
        sViewsWithIds.put(R.id.item_news_divide_bottom, 3);
    }

    public long mDirtyFlags = -1;

    public ItemNewsImageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemNewsImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, (View) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        ((FrameLayout) bindings[0]).setTag(null);

        // Lets DataBindingUtil.getBinding on the item's root return this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 means everything is stale. hasPendingBindings reports it until executeBindings
            // zeroes it.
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
