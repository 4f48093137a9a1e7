/*
 * Connects an image news item layout's views to NewsItemImageBaseBinding without binding data.
 * mapBindings fills seven slots: the root FrameLayout at 0, then image, title, date-time, key
 * icon, movie icon and bottom divider at 1 to 6 by id. The dirty flag only marks a pending pass,
 * and that pass has nothing to update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class NewsItemWithImageBinding extends NewsItemImageBaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        NewsItemWithImageBinding.sViewsWithIds.put(R.id.item_news_image, 1);
        NewsItemWithImageBinding.sViewsWithIds.put(R.id.item_news_title, 2);
        NewsItemWithImageBinding.sViewsWithIds.put(R.id.item_news_datetime, 3);
        NewsItemWithImageBinding.sViewsWithIds.put(R.id.item_news_ic_key, 4);
        NewsItemWithImageBinding.sViewsWithIds.put(R.id.item_news_ic_movie, 5);
        NewsItemWithImageBinding.sViewsWithIds.put(R.id.item_news_divide_bottom, 6);
    }

    public long dirtyFlags;

    // The views are looked up once and handed to the private constructor.
    public NewsItemWithImageBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, NewsItemWithImageBinding.sViewsWithIds));
    }

    private NewsItemWithImageBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Maps slots to the base's alphabetical parameters: date-time 3, divider 6, key icon 4,
        // movie icon 5, image 1, title 2. Slots 1, 4 and 5 are all ImageViews, so keep this
        // mapping in step with the id table above.
        super(bindingComponent, root, (TextView) bindings[3], (View) bindings[6], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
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
        // Schedules a pass; since executeBindings only clears the flag, that pass changes no view.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
