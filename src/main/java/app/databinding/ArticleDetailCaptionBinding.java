/*
 * Binds a caption layout that takes no variables. It only maps the root, a bottom border view and
 * a headline TextView, and its dirty-flag cycle exists just to satisfy the binding lifecycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ArticleDetailCaptionBinding extends EmptyBaseBinding {

    /**
     * Maps view ids to binding slots. Slot 0 is the root, so mapBindings is asked for 3 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.article_detail_body_bottom_border, 1);
        sViewsWithIds.put(R.id.article_detail_headline, 2);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll then sets it to 1, and
     * executeBindings clears it, which is all hasPendingBindings reports.
     */
    public long mDirtyFlags = -1;

    public ArticleDetailCaptionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ArticleDetailCaptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root);
        // Type checks for views that have no field
        View bottomBorder = (View) bindings[1];
        TextView headline = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);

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

        // Nothing is bound here, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
