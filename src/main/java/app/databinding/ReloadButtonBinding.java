package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.google.android.material.button.MaterialButton;

import u3.c_2;
import u3.f_2;

/**
 * Binds a layout holding a reload button inside a LinearLayout.
 */
public final class ReloadButtonBinding extends MaterialButtonBinding {
    /**
     * -1 is nonzero, so x() is true until u() sets it to 0.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(R.id.reload_button, 1);
    }

    public ReloadButtonBinding(c_2 dataBindingComponent, @NonNull View root) {
        // 2 slots: slot 0, the LinearLayout, and slot 1, the reload button.
        this(dataBindingComponent, root, f_2.A(dataBindingComponent, root, 2, null, indexById));
    }

    ReloadButtonBinding(c_2 dataBindingComponent, View root, Object[] object) {
        // Only slot 1 goes to the base. Slot 0 is used just to clear its tag.
        super(dataBindingComponent, root, (MaterialButton) object[1]);
        ((LinearLayout) object[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the root tag is set.
        y();
    }

    @Override
    public final void u() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean x() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void y() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        D();
    }

    @Override
    public final boolean B(int localFieldId, int fieldId, Object object) {
        // Always false, for any ids.
        return false;
    }
}
