/*
 * Finds a news row's views by id under a FrameLayout root and passes them to the base holder.
 * Without variables or observed data, each rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class NewsItemBinding3 extends NewsItemBaseBinding2 {
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // Title is slot 1, date-time 2, key icon 3, movie icon 4 and divider 5; slot 0 is the
        // root.
        sparseIntArray.put(R.id.item_news_title, 1);
        sparseIntArray.put(R.id.item_news_datetime, 2);
        sparseIntArray.put(R.id.item_news_ic_key, 3);
        sparseIntArray.put(R.id.item_news_ic_movie, 4);
        sparseIntArray.put(R.id.item_news_divide_bottom, 5);
    }

    public NewsItemBinding3(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Size 6 is the root plus the five mapped ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, null, viewIndexes));
    }

    private NewsItemBinding3(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Slots are reordered to match the base constructor: 2, 5, 3, 4, then 1.
        super(dataBindingComponent, view, (TextView) views[2], (View) views[5], (ImageView) views[3], (ImageView) views[4], (TextView) views[1]);
        ((FrameLayout) views[0]).setTag(null);
        // Attaches this binding to the row view so it can be retrieved from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so any id returns false.
        return false;
    }
}
