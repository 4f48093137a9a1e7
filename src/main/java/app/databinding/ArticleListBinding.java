/*
 * Connects an article list layout's views to the base holder without binding any data. mapBindings
 * fills four slots: the root in slot 0, and the list, failed and loading views in slots 1 to 3 by
 * id. The constructor hands these views to the base class. The dirty flag is only a marker:
 * invalidateAll sets it to 1, and executeBindings just clears it because there is nothing to push.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.ui.component.ContentFailedView;
import com.pelnetia.shimbun.ui.component.ContentLoadingView;

public final class ArticleListBinding extends ArticleListBaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        ArticleListBinding.sViewsWithIds.put(R.id.article_detail_list, 1);
        ArticleListBinding.sViewsWithIds.put(R.id.content_failed_view, 2);
        ArticleListBinding.sViewsWithIds.put(R.id.content_loading_view, 3);
    }

    public long dirtyFlags;

    // The views are looked up once and handed to the private constructor.
    public ArticleListBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, ArticleListBinding.sViewsWithIds));
    }

    private ArticleListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1], (ContentFailedView) bindings[2], (ContentLoadingView) bindings[3]);
        // Holds -1 only briefly; invalidateAll replaces it with 1 before the constructor returns.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Always false, because no observable fields are registered, so no change can call for a
        // rebind.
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
        // No variables are declared, so every id is rejected.
        return false;
    }
}
