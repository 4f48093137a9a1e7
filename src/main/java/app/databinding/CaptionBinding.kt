/*
 * Binds a header layout to the view model's connection state and article text sizes. It observes
 * two LiveData slots: isConnected (flag 0x1) and article (flag 0x2). Setting a view model raises
 * flag 0x4, and invalidateAll raises 0x8. executeBindings uses mask 0xd for the connection side
 * and 0xe for the article side, so a change in one LiveData re-reads and reapplies only its own
 * part. When connected, the caption is shown and the switcher is hidden; when disconnected, it is
 * the other way round.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import app.articledetail.ArticleDetailViewModel
import app.domain.TextSize
import com.pelnetia.shimbun.android.BR
import com.pelnetia.shimbun.android.R
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * mapBindings fills 7 slots; slots 5 and 6 are the two caption arrows named in sViewsWithIds, and
 * slot 0 is the root layout.
 */
class CaptionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ArticleDetailHeaderBaseBinding(
    bindingComponent, root,
    bindings[3] as TextView?,
    bindings[4] as TextView?,
    bindings[2] as ViewSwitcher?,
    bindings[1] as TextView?
) {
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    init {
        this.title.setTag(null)
        this.subtitle.setTag(null)
        this.switcher.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.caption.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 alone passes both the 0xd and the 0xe masks, so a full invalidation rebinds the
            // visibility and the text sizes.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                // Slot 0 is isConnected and slot 1 is article, matching the
                // updateLiveDataRegistration indices in executeBindings.
                return onChangeViewModelIsConnected(`object` as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeViewModelArticle(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelIsConnected(
        ViewModelIsConnected: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelArticle(
        ViewModelArticle: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    override fun setViewModel(viewModel: ArticleDetailViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelArticleValue: TextSize? = null
        // Zero is View.VISIBLE, so the switcher stays visible unless isConnected is true.
        var switcherVisibility = 0
        val captionVisibility: Int
        val viewModel = mViewModel

        if (dirtyFlags and 0xfL != 0L) {
            // 0xd covers 0x1, 0x4 and 0x8; for example, an article-only change (0x2) gives 0x2 and
            // 0xd = 0, so isConnected is neither read nor registered again.
            if (dirtyFlags and 0xdL != 0L) {
                // read viewModel.isConnected
                val viewModelIsConnected = viewModel?.isConnected
                updateLiveDataRegistration(0, viewModelIsConnected)

                // read viewModel.isConnected.getValue()
                val isConnectedValue: Boolean? =
                    if (viewModelIsConnected != null) viewModelIsConnected.value as Boolean? else null
                // A null view model, a null LiveData or a null value all count as disconnected.
                val isConnected = isConnectedValue ?: false

                if (dirtyFlags and 0xdL != 0L) {
                    if (isConnected) {
                        dirtyFlags = dirtyFlags or 0x20L
                        dirtyFlags = dirtyFlags or 0x80L
                    } else {
                        dirtyFlags = dirtyFlags or 0x10L
                        dirtyFlags = dirtyFlags or 0x40L
                    }
                }

                if (!isConnected) {
                    captionVisibility = View.GONE
                } else {
                    captionVisibility = View.VISIBLE
                }

                if (isConnected) {
                    switcherVisibility = View.GONE
                }
            } else {
                // This value is only needed for definite assignment; it is never applied, because
                // the visibility writes below also require a 0xd bit.
                captionVisibility = 0
            }
            // 0xe covers 0x2, 0x4 and 0x8, so a connection-only change (0x1) skips reading the
            // article.
            if (dirtyFlags and 0xeL != 0L) {
                // read viewModel.article
                val viewModelArticle = viewModel?.article
                updateLiveDataRegistration(1, viewModelArticle)

                if (viewModelArticle != null) {
                    // read viewModel.article.getValue()
                    viewModelArticleValue = viewModelArticle.value as TextSize?
                }
            }
        } else {
            captionVisibility = 0
        }

        if (dirtyFlags and 0xeL != 0L) {
            if (viewModelArticleValue != null) {
                // All three TextViews use the same sizeCaption value; a null article value leaves
                // their sizes unchanged.
                this.title.textSize = viewModelArticleValue.sizeCaption
                this.subtitle.textSize = viewModelArticleValue.sizeCaption
                this.caption.textSize = viewModelArticleValue.sizeCaption
            }
        }
        // Both visibilities are written together, so the switcher and the caption are never left
        // in opposite states from different passes.
        if (dirtyFlags and 0xdL != 0L) {
            this.switcher.setVisibility(switcherVisibility)
            this.caption.setVisibility(captionVisibility)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.viewModel == variableId) {
            setViewModel(variable as ArticleDetailViewModel?)
            return true
        }
        return false
    }

    companion object {
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.detail_caption_collapsed_arrow, 5)
            sViewsWithIds.put(R.id.detail_caption_expanded_arrow, 6)
        }
    }

}
