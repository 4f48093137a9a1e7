/*
 * Binds the article detail layout and hands one view model down to the header and caption layouts
 * it includes. setViewModel and change reports from the two included bindings set bits in
 * mDirtyFlags. executeBindings takes those bits under the instance lock, pushes the view model to
 * both children when needed, and then runs their pending bindings. invalidateAll and
 * setLifecycleOwner are forwarded to the children so they stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.articledetail.ArticleDetailViewModel;

import com.pelnetia.shimbun.android.BR;
import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.ui.component.PlaceholderImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ArticleDetailBinding3 extends ArticleDetailBaseBinding3 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are six entries, one per slot. Only slot 0, the root, has includes, listed with
        // their slot numbers and layout ids, so mapBindings puts child bindings rather than plain
        // views in slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.layouts[0] = new String[]{"layout_article_detail_header", "layout_article_detail_caption"};
        sIncludes.indexes[0] = new int[]{1, 2};
        sIncludes.layoutIds[0] = new int[]{R.layout.layout_article_detail_header, R.layout.layout_article_detail_caption};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.article_detail_image_container, 3);
        sViewsWithIds.put(R.id.article_detail_image, 4);
        sViewsWithIds.put(R.id.article_detail_media_list, 5);
    }

    /**
     * The bits are 0x1 caption changed, 0x2 header changed, 0x4 view model set and 0x8 full
     * invalidation. The constructor's invalidateAll replaces the all-bits start value with 0x8.
     */
    public long mDirtyFlags = -1;

    public ArticleDetailBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ArticleDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, (ArticleDetailHeaderBaseBinding) bindings[2], (ArticleDetailTextBaseBinding) bindings[1], (PlaceholderImageView) bindings[4], (FrameLayout) bindings[3], (RecyclerView) bindings[5]);
        // Marks each include as contained so its rebind requests go through this binding.
        if (this.includeHeader != null) {
            setContainedBinding(this.includeHeader);
        }
        if (this.includeCaption != null) {
            setContainedBinding(this.includeCaption);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        includeCaption.invalidateAll();
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock is released before the children are asked, so two monitors are never held
        // together.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeCaption.hasPendingBindings()) {
            return true;
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the caption binding and slot 1 the header. Each marks its bit only for fieldId
        // 0, and returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeCaption((ArticleDetailTextBaseBinding) object, fieldId);
            case 1 :
                return onChangeIncludeHeader((ArticleDetailHeaderBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeCaption(ArticleDetailTextBaseBinding IncludeCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeHeader(ArticleDetailHeaderBaseBinding IncludeHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeCaption.setLifecycleOwner(lifecycleOwner);
        includeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(ArticleDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a change arriving mid-pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final ArticleDetailViewModel viewModel = mViewModel;
        // The 0xc mask covers view model set or full invalidation. After setViewModel the flags
        // are 0x4, and 0x4 & 0xc = 4, so both children get the model. A caption-only change, 0x1,
        // gives 0 and skips this step.
        if ((dirtyFlags & 0xcL) != 0) {
            this.includeHeader.setViewModel(viewModel);
            this.includeCaption.setViewModel(viewModel);
        }
        // Runs after the push so the children bind the new model in this same pass.
        executeBindingsOn(includeCaption);
        executeBindingsOn(includeHeader);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ArticleDetailViewModel) variable);
            return true;
        }
        return false;
    }
}
