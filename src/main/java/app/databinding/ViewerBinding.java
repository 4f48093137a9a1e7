/*
 * Binds a viewer layout whose toolbar includes a subtitle layout with its own binding, and keeps
 * the two in step. mapBindings uses sIncludes to build the subtitle binding into slot 2. It uses
 * sViewsWithIds to find the container, toolbar container and progress bar in slots 3 to 5. The
 * constructor makes the subtitle binding a child. After that, invalidateAll, hasPendingBindings
 * and executeBindings each pass through to it, so refreshing the viewer also refreshes the
 * subtitle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

public final class ViewerBinding extends ViewerBaseBinding {
    /**
     * Six entries, one per slot; only entry 1, the toolbar, has an include.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        final String[] layoutTags = {"layout_viewer_subtitle"};
        final int[] indexes = {2};
        final int[] layoutIds = {R.layout.layout_viewer_subtitle};
        // Entry 1 says the toolbar's include tagged layout_viewer_subtitle uses
        // R.layout.layout_viewer_subtitle, with its binding stored in slot 2.
        ViewerBinding.sIncludes.layouts[1] = layoutTags;
        ViewerBinding.sIncludes.indexes[1] = indexes;
        ViewerBinding.sIncludes.layoutIds[1] = layoutIds;
        (sViewsWithIds = new SparseIntArray()).put(R.id.container, 3);
        ViewerBinding.sViewsWithIds.put(R.id.container_toolbar, 4);
        ViewerBinding.sViewsWithIds.put(R.id.progress_bar, 5);
    }

    // The views are looked up once and handed to the private constructor.
    public ViewerBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, ViewerBinding.sIncludes, ViewerBinding.sViewsWithIds));
    }

    private ViewerBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[3], (LinearLayout) bindings[4], (ViewerSubtitleBinding) bindings[2], (ProgressBar) bindings[5], (Toolbar) bindings[1]);
        this.dirtyFlags = -1L;
        if (this.subtitleBinding != null) {
            // Makes this binding the subtitle's container, so the subtitle's rebind requests go
            // through this binding.
            setContainedBinding(this.subtitleBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The toolbar is found by its binding tag, not by id, so that tag is cleared here like the
        // root's.
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeSubtitleBinding((ViewerSubtitleBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeSubtitleBinding(final ViewerSubtitleBinding viewerSubtitleBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs after the flags are cleared, so the subtitle is updated on every pass of this
        // binding.
        executeBindingsOn(this.subtitleBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding or its subtitle has work, so callers polling the viewer
        // also see the child's state.
        if (this.subtitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        // Invalidates the subtitle too, so a full refresh of the viewer also fully refreshes it.
        this.subtitleBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
