/*
 * Drives a TextView's text size from LiveData held by an ArticleDetailViewModel. Setting the view
 * model, a LiveData change or invalidateAll sets a bit in dirtyFlags and requests a rebind;
 * executeBindings reads the LiveData, re-registers the observer in slot 0 and hands the value to
 * ImageBindingAdapter.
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

public final class SubtitleTextBinding extends ViewModelTextBaseBinding {
    /**
     * Bit 1 marks a LiveData change, bit 2 a new view model and bit 4 a full invalidation.
     */
    public long dirtyFlags = -1;

    public SubtitleTextBinding(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // One slot and no index table, so the root view itself is taken as the TextView.
        super(dataBindingComponent, view, (TextView) mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only observer slot 0 exists, which is the LiveData registered in executeBindings.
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
    public final void setViewModel(ArticleDetailViewModel articleDetailViewModel) {
        this.viewModel = articleDetailViewModel;
        synchronized (this) {
            // Bit 2 makes the next executeBindings fetch the LiveData from the new view model.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        TextSize textSize;
        long dirtyBits;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives during binding
            // sets them again and is not lost.
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        androidx.lifecycle.LiveData liveData = null;
        ArticleDetailViewModel articleDetailViewModel = this.viewModel;
        // For example, after invalidateAll the flags are 4 and 4 & 7 = 4, so the size is applied
        // once.
        long changedBits = dirtyBits & 7;
        if (changedBits != 0) {
            if (articleDetailViewModel != null) {
                liveData = articleDetailViewModel.getArticle();
            }
            // Registering null when there is no view model removes the previous observer.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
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
        if (BR.viewModel == variableId) {
            setViewModel((ArticleDetailViewModel) variable);
            return true;
        }
        return false;
    }
}
