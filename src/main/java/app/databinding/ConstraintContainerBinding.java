package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class ConstraintContainerBinding extends EmptyBaseBinding2 {
    public long mDirtyFlags = -1L;
    public ConstraintContainerBinding(final u3.c_2 bindingComponent, @NonNull View view) {
        // One slot and no id table, so only the root is mapped.
        this(bindingComponent, view, u3.f_2.A(bindingComponent, view, 1
            , null
            , null));
    }
    // Views are mapped before the base constructor runs
    private ConstraintContainerBinding(u3.c_2 bindingComponent, View view, Object[] bindings) {
        super(view, bindingComponent);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Runs last, after this binding is tagged onto the root.
        y();
    }
    @Override
    public final void y() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        D();
    }
    @Override
    public final boolean x() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final boolean B(int localFieldId, int fieldId, Object object) {
        return false;
    }
    @Override
    public final void u() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
