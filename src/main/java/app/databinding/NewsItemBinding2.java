/*
 * Connects a text news item layout's views to NewsItemBaseBinding without binding data.
 * mapBindings fills seven slots: the root FrameLayout at 0, then title, date-time, key icon, movie
 * icon, body and bottom divider at 1 to 6 by id. The dirty flag only marks a pending pass;
 * invalidateAll sets it to 1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class NewsItemBinding2 extends NewsItemBaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        NewsItemBinding2.sViewsWithIds.put(R.id.item_news_title, 1);
        NewsItemBinding2.sViewsWithIds.put(R.id.item_news_datetime, 2);
        NewsItemBinding2.sViewsWithIds.put(R.id.item_news_ic_key, 3);
        NewsItemBinding2.sViewsWithIds.put(R.id.item_news_ic_movie, 4);
        NewsItemBinding2.sViewsWithIds.put(R.id.item_news_body, 5);
        NewsItemBinding2.sViewsWithIds.put(R.id.item_news_divide_bottom, 6);
    }

    public long dirtyFlags;

    // The views are looked up once and handed to the private constructor.
    public NewsItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, NewsItemBinding2.sViewsWithIds));
    }

    private NewsItemBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The slot order differs from the base constructor's: body is slot 5, date-time 2, divider
        // 6, key icon 3, movie icon 4, and title 1. The three TextView slots can be swapped
        // without a compile error, so check this against the id table.
        super(bindingComponent, root, (TextView) bindings[5], (TextView) bindings[2], (View) bindings[6], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with 1 and schedules the first pass, which has nothing to
        // update.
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
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
