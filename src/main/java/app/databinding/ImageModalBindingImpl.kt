/*
 * Binds the image modal layout's page title to the text size held by ImageModalViewModel. Flag 0x1
 * marks a change in the observed textSize LiveData, 0x2 a new imageModel, and 0x4 a full
 * invalidation. executeBindings takes and clears these flags under the lock, registers the
 * textSize LiveData again, and sets the title size when a value is present. Only pageTitle and the
 * root have their tags cleared, because the other mapped views carry ids and no binding
 * expressions.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import app.domain.TextSize
import app.imagemodal.ImageModalViewModel
import com.pelnetia.shimbun.android.BR
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.imagemodal.ImageModalViewPager
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Slots 2 to 6 are filled by id through sViewsWithIds (pager, header area, close button, caption
 * area and caption page), slot 0 is the root layout, and slot 1 is the remaining view.
 */
class ImageModalBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ImageModalBinding(
    bindingComponent,
    root,
    bindings[4] as ImageButton?,
    bindings[5] as LinearLayout?,
    bindings[6] as TextView?,
    bindings[1] as TextView?,
    bindings[3] as FrameLayout?,
    bindings[2] as ImageModalViewPager?
) {
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    init {
        this.pageTitle.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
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
            // Any of the three bits passes the 0x7 mask, so replacing the bits with 0x4 still
            // forces a full pass.
            mDirtyFlags = 0x4L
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
                // Slot 0 is the textSize LiveData registered in executeBindings; no other slot is
                // observed.
                return onChangeImageModelTextSize(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeImageModelTextSize(
        ImageModelTextSize: LiveData<*>?,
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

    override fun setImageModel(imageModel: ImageModalViewModel?) {
        // This stores into the imageModel property itself, which executeBindings reads back when
        // it runs.
        this.imageModel = imageModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.imageModel)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // A change that arrives during the pass sets bits again instead of being cleared with
            // this snapshot.
            mDirtyFlags = 0
        }
        var imageModelTextSizeValue: TextSize? = null
        val imageModel = this.imageModel

        if (dirtyFlags and 0x7L != 0L) {
            // read imageModel.textSize
            val imageModelTextSize = imageModel?.textSize
            // Registering on every pass follows a replaced imageModel to its new LiveData, or
            // drops the observer if the model is null.
            updateLiveDataRegistration(0, imageModelTextSize)

            if (imageModelTextSize != null) {
                // read imageModel.textSize.getValue()
                imageModelTextSizeValue = imageModelTextSize.value as TextSize?
            }
        }

        if (dirtyFlags and 0x7L != 0L) {
            // A null model, a null LiveData or a null value leaves the title's current size in
            // place.
            if (imageModelTextSizeValue != null) {
                this.pageTitle.textSize = imageModelTextSizeValue.sizeImageModalCaption
            }
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.imageModel is handled; any other variable id returns false.
        if (BR.imageModel == variableId) {
            setImageModel(variable as ImageModalViewModel?)
            return true
        }
        return false
    }

    companion object {
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.pager, 2)
            sViewsWithIds.put(R.id.header_area, 3)
            sViewsWithIds.put(R.id.button_close, 4)
            sViewsWithIds.put(R.id.caption_area, 5)
            sViewsWithIds.put(R.id.caption_page, 6)
        }
    }
}
