/*
 * Binds a layout whose ConstraintLayout root holds an image, a text and a Button, and passes only
 * the Button to ButtonImageBindingBase. The image and text are cast so that a type mismatch fails
 * at construction, but they are not kept. There are no variables and nothing is observed, so a
 * binding pass only clears mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class FullTalbetixButtonBinding extends ButtonImageBindingBase {
    /**
     * Slots 1 to 3 follow the put order; the button itself is slot 3, which the constructor casts
     * for the base.
     */
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        VIEW_IDS.put(R.id.full_talbetix_button_image, 1);
        VIEW_IDS.put(R.id.full_talbetix_button_text, 2);
        VIEW_IDS.put(R.id.full_talbetix_button, 3);
    }
    public long mDirtyFlags = -1L;
    public FullTalbetixButtonBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Four slots: the root plus the three ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private FullTalbetixButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // ButtonImageBindingBase takes the root first and the component last, so the argument
        // order here differs from the other concrete bindings in this package.
        super(view, (android.widget.Button) bindings[3], bindingComponent);
        // Type checks on views that the base class does not keep
        android.widget.ImageView fullTalbetixButtonImage = (android.widget.ImageView) bindings[1];
        android.widget.TextView fullTalbetixButtonText = (android.widget.TextView) bindings[2];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
