/*
 * Binds a list row whose ConstraintLayout root holds an icon, a title, a LinearLayout container, a
 * progress bar with its label and a delete ImageButton, and hands all six to ListItemBindingBase.
 * Construction maps the ids, tags the root with this binding and marks it dirty. Later passes only
 * clear the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class ItemDownloadBinding extends ListItemBindingBase {
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        // Slot numbers follow the put order, and the constructor reads them back out of order to
        // match the base's parameter list. Renumbering here means updating every cast below.
        VIEW_IDS.put(R.id.itemIcon, 1);
        VIEW_IDS.put(R.id.itemTitle, 2);
        VIEW_IDS.put(R.id.container_cache_info, 3);
        VIEW_IDS.put(R.id.itemProgressBar, 4);
        VIEW_IDS.put(R.id.itemProgressLabel, 5);
        VIEW_IDS.put(R.id.itemTrash, 6);
    }
    public long mDirtyFlags = -1L;
    public ItemDownloadBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots: the root at 0 and the six mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private ItemDownloadBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // For example, container_cache_info sits in slot 3 but is the base's first parameter, so
        // bindings[3] is passed first.
        super(bindingComponent, view
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageButton) bindings[6]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
