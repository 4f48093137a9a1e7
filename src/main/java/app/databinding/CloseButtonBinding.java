package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

public final class CloseButtonBinding extends CloseButtonBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The button takes slot 1; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.button_close, 1);
    }

    public long mDirtyFlags = -1;

    public CloseButtonBinding(c_2 bindingComponent, @NonNull View root) {
        // Count 2 covers slots 0 and 1.
        this(bindingComponent, root, f_2.A(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CloseButtonBinding(c_2 bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, (Button) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        y();
    }

    @Override
    public final void y() {
        // Bit 1 is the only flag this binding uses; x() reports pending work while it is set.
        synchronized(this) {
            mDirtyFlags = 1L;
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

        // Nothing to bind, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
