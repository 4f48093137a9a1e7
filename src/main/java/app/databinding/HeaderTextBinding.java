/*
 * Keeps a TextView's text size in step with LiveData from an ArticleDetailViewModel. Setting the
 * article, a LiveData change or invalidateAll each sets a bit in dirtyFlags and asks for a rebind;
 * executeBindings then reads the LiveData value, re-registers the observer and applies the value
 * through ImageBindingAdapter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.articledetail.ArticleDetailViewModel;
import app.domain.TextSize;
import app.nav.ImageBindingAdapter;

import com.pelnetia.shimbun.android.BR;
import com.pelnetia.shimbun.android.R;

public final class HeaderTextBinding extends CommentBaseBinding {
    /**
     * Bit 1 is the LiveData value, bit 2 the view model and bit 4 a full invalidation.
     */
    public long dirtyFlags = -1;

    public HeaderTextBinding(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // A single slot with no index table, so the root view itself is the TextView.
        super(dataBindingComponent, view, (TextView) mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only observer slot 0, the LiveData, is watched; fieldId 0 means its value changed.
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) obj;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setArticle(ArticleDetailViewModel articleDetailViewModel) {
        this.article = articleDetailViewModel;
        synchronized (this) {
            // Bit 2 forces executeBindings to fetch the LiveData anew from the new view model.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.article);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        TextSize textSize;
        long dirtyBits;
        synchronized (this) {
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        androidx.lifecycle.LiveData liveData = null;
        ArticleDetailViewModel articleDetailViewModel = this.article;
        // Any of the three bits triggers a refresh; for example dirtyFlags 2 gives 2 & 7 = 2, so
        // the text size is applied again.
        long changedBits = dirtyBits & 7;
        if (changedBits != 0) {
            if (articleDetailViewModel != null) {
                liveData = articleDetailViewModel.getArticle();
            }
            // Passing null when there is no view model drops the old observer, so a replaced model
            // stops driving this view.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                // If the LiveData holds no value yet, null is what reaches the adapter.
                textSize = (TextSize) liveData.getValue();
            } else {
                textSize = null;
            }
        } else {
            textSize = null;
        }
        if (changedBits != 0) {
            ImageBindingAdapter.applyTextSize(this.textView, textSize);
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.article == variableId) {
            setArticle((ArticleDetailViewModel) variable);
            return true;
        }
        return false;
    }
}
