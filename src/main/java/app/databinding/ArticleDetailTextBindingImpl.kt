/*
 * Copies text sizes from the view model's article LiveData onto four TextViews of an
 * article-detail layout. mDirtyFlags records what needs rebinding: 0x1 when the observed article
 * LiveData changes, 0x2 when a new view model is set, and 0x4 on full invalidation.
 * executeBindings takes and clears those flags under the lock, registers the article LiveData
 * again, and applies the sizes. The constructor maps 8 view slots from the root, then clears tags
 * and calls invalidateAll so that the first pass runs.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import app.articledetail.ArticleDetailViewModel
import app.domain.TextSize
import com.pelnetia.shimbun.android.BR
import com.pelnetia.shimbun.android.R
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Slots 5 to 7 are filled by id through sViewsWithIds, so bindings[5] is the view with id
 * article_detail_memmei; slot 0 is the root layout.
 */
class ArticleDetailTextBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ArticleDetailTextBaseBinding(
    bindingComponent, root,
    bindings[2] as TextView?,
    bindings[3] as TextView?,
    bindings[4] as TextView?,
    bindings[5] as TextView?,
    bindings[1] as TextView?
) {
    /**
     * Starting at -1 sets every bit, but init overwrites it with 0x4 through invalidateAll.
     */
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds)
    )

    init {
        this.title.setTag(null)
        this.subtitle.setTag(null)
        this.lead.setTag(null)
        this.credit.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Without this, nothing would be bound until the view model or the LiveData changed.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, which is harmless because the 0x7 mask in
            // executeBindings treats any bit as a full rebind.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        // Slot 0 is the article LiveData that executeBindings registers with
        // updateLiveDataRegistration(0, ...); other slots are ignored.
        when (localFieldId) {
            0 -> {
                return onChangeViewModelArticle(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelArticle(
        ViewModelArticle: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        // A fieldId of 0 marks a value change, and returning true asks the binding to run again.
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

    override fun setViewModel(viewModel: ArticleDetailViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Reading and clearing under one lock means that a change during the pass sets fresh
            // bits and schedules another pass instead of being lost.
            mDirtyFlags = 0
        }
        var viewModelArticleValue: TextSize? = null
        val viewModel = mViewModel

        // All three flags share one mask, so setting a view model gives 0x2 and 0x7 = 0x2, which
        // is not 0, and the article is read again.
        if (dirtyFlags and 0x7L != 0L) {
            // read viewModel.article
            val viewModelArticle = viewModel?.article
            // This runs on every pass, so a replaced view model moves the observer to its own
            // LiveData, and a null view model drops it.
            updateLiveDataRegistration(0, viewModelArticle)

            if (viewModelArticle != null) {
                // read viewModel.article.getValue()
                viewModelArticleValue = viewModelArticle.value as TextSize?
            }
        }

        if (dirtyFlags and 0x7L != 0L) {
            if (viewModelArticleValue != null) {
                // Each view takes its own TextSize field, and subtitle and credit share
                // sizeDatetime. A null article value leaves all four sizes unchanged.
                this.title.textSize = viewModelArticleValue.sizeTitle
                this.subtitle.textSize = viewModelArticleValue.sizeDatetime
                this.lead.textSize = viewModelArticleValue.sizeKagiType
                this.credit.textSize = viewModelArticleValue.sizeDatetime
            }
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel(variable as ArticleDetailViewModel?)
            return true
        }
        return false
    }

    companion object {
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.article_detail_memmei, 5)
            sViewsWithIds.put(R.id.article_detail_series_episode, 6)
            sViewsWithIds.put(R.id.article_detail_ic_key, 7)
        }
    }
}
