package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public final class ProgressBarBinding extends ProgressBarBindingBase {
    /**
     * All bits set until y() overwrites it with 1; x() stays true until u() clears it.
     */
    public long mDirtyFlags = -1L;
    public ProgressBarBinding(final u3.c_2 bindingComponent, @NonNull View view) {
        // One slot and no id table, so slot 0 is the root, and the root itself must be a
        // ProgressBar.
        super(bindingComponent, view, (android.widget.ProgressBar) u3.f_2.A(bindingComponent, view, 1
            , null
            , null)[0]);
        this.progressBar.setTag(null);
        view.setTag(com.pelnetia.shimbun.android.R.id.dataBinding, this);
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
