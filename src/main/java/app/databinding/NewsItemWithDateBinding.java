/*
 * Binds a news-with-date item layout with a FrameLayout root to the six fields of
 * NewsItemBinding4. The public constructor maps the tree into seven slots. The second constructor
 * casts them into the superclass order, clears the root tag, registers the binding on the root and
 * marks it dirty. No variables exist, so a rebind only clears the flag.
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

public final class NewsItemWithDateBinding extends NewsItemBinding4 {
    public long dirtyFlags = -1L;

    /**
     * Six ids take slots 1 to 6; slot 0 is the root.
     */
    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(R.id.item_news_image, 1);
        indexById.put(R.id.item_news_title, 2);
        indexById.put(R.id.item_news_body, 3);
        indexById.put(R.id.item_news_datetime, 4);
        indexById.put(R.id.item_news_ic_key, 5);
        indexById.put(R.id.item_news_divide_bottom, 6);
    }

    public NewsItemWithDateBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 7, null, indexById));
    }

    NewsItemWithDateBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // The superclass order is body, date-time, divider, key icon, image, title, so the slots
        // are read as 3, 4, 6, 5, 1, 2. Both ImageView casts would pass even if 5 and 1 were
        // swapped, so such a swap would wire the wrong view without failing.
        super(dataBindingComponent, root,
                (TextView) objects[3],
                (TextView) objects[4],
                (View) objects[6],
                (ImageView) objects[5],
                (ImageView) objects[1],
                (TextView) objects[2]);
        ((FrameLayout) objects[0]).setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Called last, after every field is set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True for -1 and 1; false only after executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Requests a later run of executeBindings once the flag is set.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        // No fields are observed, so a change is never handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
