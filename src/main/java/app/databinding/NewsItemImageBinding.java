/*
 * Finds the views of a news row with an image by id and passes them to the base holder. It has no
 * variables or observed data, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class NewsItemImageBinding extends NewsItemImageBaseBinding2 {
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // The image is slot 1 here, which shifts the title to 2 and the other row views up by one
        // compared with the text-only row.
        sparseIntArray.put(R.id.item_news_image, 1);
        sparseIntArray.put(R.id.item_news_title, 2);
        sparseIntArray.put(R.id.item_news_datetime, 3);
        sparseIntArray.put(R.id.item_news_ic_key, 4);
        sparseIntArray.put(R.id.item_news_ic_movie, 5);
        sparseIntArray.put(R.id.item_news_divide_bottom, 6);
    }

    public NewsItemImageBinding(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Size 7 is the root plus six mapped ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, viewIndexes));
    }

    private NewsItemImageBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Slot 1, the image, is passed fifth so it lands in imageView after the two icons.
        super(dataBindingComponent, view, (TextView) views[3], (View) views[6], (ImageView) views[4], (ImageView) views[5], (ImageView) views[1], (TextView) views[2]);
        ((FrameLayout) views[0]).setTag(null);
        // Attaches this binding to the root view for later lookup.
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
        // No variables exist, so every id is refused.
        return false;
    }
}
