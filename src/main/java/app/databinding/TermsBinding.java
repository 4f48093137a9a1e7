/*
 * Binds a terms screen whose ConstraintLayout root holds a terms description, a start button, a
 * disagree button and a close-app description. Three of these go to ThreeViewBindingBase and the
 * fourth is only cast. Nothing is observed and there are no variables, so rebinding just clears
 * the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class TermsBinding extends ThreeViewBindingBase {
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        VIEW_IDS.put(R.id.desc_terms, 1);
        VIEW_IDS.put(R.id.button_start, 2);
        VIEW_IDS.put(R.id.button_disagree, 3);
        VIEW_IDS.put(R.id.desc_close_app, 4);
    }
    public long mDirtyFlags = -1L;
    public TermsBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: the root plus four ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private TermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base's closeText parameter receives slot 3, the button_disagree view, cast as a
        // TextView; the cast holds because Button extends TextView. startButton gets button_start
        // and termsText gets desc_terms.
        super(bindingComponent, view
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        // Type check on a view that the base class does not keep
        android.widget.TextView closeAppText = (android.widget.TextView) bindings[4];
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
        // Nonzero means a pass is still owed. Reading under the same lock as the writers makes the
        // check see the latest value set by invalidateAll or executeBindings.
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
