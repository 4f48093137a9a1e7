/*
 * Binds a LinearLayout holding a title and a subtitle TextView and passes both to
 * ViewerSubtitleBinding. With no variables or observed fields, its only state is mDirtyFlags,
 * which the constructor sets and the first binding pass clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class TextTitleBinding extends ViewerSubtitleBinding {
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        // text_title fills slot 1 and text_sub_title slot 2. The base takes the subtitle first, so
        // the constructor passes bindings[2] before bindings[1].
        VIEW_IDS.put(R.id.text_title, 1);
        VIEW_IDS.put(R.id.text_sub_title, 2);
    }
    public long mDirtyFlags = -1L;
    public TextTitleBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: the root plus the two ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private TextTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
