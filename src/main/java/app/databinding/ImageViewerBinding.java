/*
 * Binds a layout whose root is a GestureHandlingView containing a PlaceholderImageView. The root
 * doubles as the base's gestureView field, and the image is found through the id table. There are
 * no variables or observed fields, so rebinding does nothing beyond clearing the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.ui.component.PlaceholderImageView;
import com.pelnetia.shimbun.ui.imagemodal.GestureHandlingView;

public final class ImageViewerBinding extends ImageModalBindingBase {
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        // The id constant comes from a dependency's R class rather than the app's. mapBindings
        // matches only the integer id, so the view carrying that id in this layout lands in slot
        // 1.
        VIEW_IDS.put(com.appsflyer.R.id.image, 1);
    }
    public long mDirtyFlags = -1L;
    public ImageViewerBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private ImageViewerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view
                , (GestureHandlingView) bindings[0]
                , (PlaceholderImageView) bindings[1]
                );
        // gestureView is bindings[0], the root, so this clears the root's plain tag; the keyed tag
        // set next uses separate storage and is unaffected.
        this.gestureView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
