/*
 * Binds an article detail layout to an ArticleDetailViewModel by applying the value of the model's
 * article LiveData as a text size to the title and date views. A change can arrive in three ways,
 * and each sets its own bit in dirtyFlags: the LiveData firing sets 0x1, a new model through
 * setArticle sets 0x2, and invalidateAll sets 0x4. requestRebind then leads to executeBindings.
 * That method takes and clears the flags under the lock, re-registers the observer on the current
 * LiveData, and pushes its value to both text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.articledetail.ArticleDetailViewModel;
import app.domain.TextSize;
import app.nav.ImageBindingAdapter;

import com.pelnetia.shimbun.android.BR;
import com.pelnetia.shimbun.android.R;

public final class ArticleDetailBinding extends ArticleDetailBaseBinding {
    /**
     * Slots 3 to 5 are found by these ids. Slots 0 to 2 (the root container and the title and date
     * views) are found by the binding tags that the constructor later clears.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        ArticleDetailBinding.sViewsWithIds.put(R.id.item_news_divide_top, 3);
        ArticleDetailBinding.sViewsWithIds.put(R.id.article_detail_body_icon, 4);
        ArticleDetailBinding.sViewsWithIds.put(R.id.item_news_divide_bottom, 5);
    }

    public long dirtyFlags;

    // The views are looked up once and handed to the private constructor.
    public ArticleDetailBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six slots cover indices 0 to 5. The count must stay above the largest index used by the
        // tags or by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, ArticleDetailBinding.sViewsWithIds));
    }

    private ArticleDetailBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (FrameLayout) bindings[0], (TextView) bindings[2], (View) bindings[3]);
        // The -1 lasts only until invalidateAll below narrows the flags to 0x4 and schedules the
        // first pass.
        this.dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these three views.
        this.titleView.setTag(null);
        this.container.setTag(null);
        this.dateView.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeArticleArticle((androidx.lifecycle.LiveData) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeArticleArticle(final androidx.lifecycle.LiveData liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Marks only the LiveData bit; the next pass re-reads the value.
                this.dirtyFlags |= 0x1L;
            }
            // Returning true tells the library a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    public void setArticle(final ArticleDetailViewModel article) {
        this.article = article;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's article property before scheduling the rebind that
        // applies it.
        this.notifyPropertyChanged(BR.article);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ArticleDetailViewModel article = this.article;
        TextSize textSize = null;
        // Any of the three bits leads to the same work. Example: after setArticle alone,
        // dirtyFlags is 0x2, and 0x2 & 0x7 = 2, so the LiveData is looked up and its text size is
        // applied.
        final long n = dirtyFlags & 0x7L;
        if (n != 0L) {
            androidx.lifecycle.LiveData liveData;
            if (article != null) {
                liveData = article.getArticle();
            } else {
                liveData = null;
            }
            // Called even with null so that a previous model's LiveData is unregistered from slot
            // 0 and stops calling onFieldChange.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                // Stays null when there is no model or the LiveData holds no value, and that null
                // is then passed to the adapter.
                textSize = (TextSize) liveData.getValue();
            }
        }
        if (n != 0L) {
            ImageBindingAdapter.setTextSize(this.titleView, textSize);
            ImageBindingAdapter.setTextSize(this.dateView, textSize);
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
            // Overwrites instead of ORing, because 0x4 alone passes the 0x7 mask and forces a full
            // refresh.
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Lets generic code set the article by its BR id; any other id is rejected with false.
        if (BR.article == variableId) {
            setArticle((ArticleDetailViewModel) variable);
            return true;
        }
        return false;
    }
}
