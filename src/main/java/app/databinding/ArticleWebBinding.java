/*
 * Connects a web article layout's views to AbstractWebBinding without binding any data.
 * mapBindings fills six slots: the root in slot 0, and the web view, progress bar, footer
 * container and previous and next page labels in slots 1 to 5 by id. The constructor passes them
 * in an order unlike the id table: progress bar, next page, previous page, web view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

public final class ArticleWebBinding extends AbstractWebBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        ArticleWebBinding.sViewsWithIds.put(R.id.web_view, 1);
        ArticleWebBinding.sViewsWithIds.put(R.id.progress_bar, 2);
        ArticleWebBinding.sViewsWithIds.put(R.id.container_footer, 3);
        ArticleWebBinding.sViewsWithIds.put(R.id.text_prev_page, 4);
        ArticleWebBinding.sViewsWithIds.put(R.id.text_next_page, 5);
    }

    public long dirtyFlags;

    // The views are looked up once and handed to the private constructor.
    public ArticleWebBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, ArticleWebBinding.sViewsWithIds));
    }

    private ArticleWebBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Keep this argument order in step with AbstractWebBinding's constructor. Swapping slots 4
        // and 5 would still compile, because both are TextViews.
        super(bindingComponent, root, (ProgressBar) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (WebView) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so a pass only clears the pending flag that invalidateAll set
        // to 1.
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
