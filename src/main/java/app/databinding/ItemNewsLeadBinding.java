/*
 * Binds the lead news item layout, whose root FrameLayout doubles as the container field. Six
 * slots are mapped: five views go to the base class, one extra view is only type-checked, and the
 * dirty-flag cycle has no data to apply.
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

public final class ItemNewsLeadBinding extends ItemNewsLeadBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slots are 1 image, 2 lead, 3 title, 4 text and 5 text link; slot 0 is the root.
        sViewsWithIds.put(R.id.item_news_image, 1);
        sViewsWithIds.put(R.id.item_news_lead, 2);
        sViewsWithIds.put(R.id.item_news_title, 3);
        sViewsWithIds.put(R.id.item_news_text, 4);
        sViewsWithIds.put(R.id.item_news_text_link, 5);
    }

    public long mDirtyFlags = -1;

    public ItemNewsLeadBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemNewsLeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The root from slot 0 becomes the container, and slots 2, 4, 3 are passed as lead, text,
        // title to match the base order.
        super(bindingComponent, root, (FrameLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        // Type check for a view that has no field
        ImageView textLink = (ImageView) bindings[5];
        // container is the root view here, so this clears, through the field, the root tag that
        // mapBindings matched.
        this.container.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
