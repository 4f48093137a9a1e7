package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

/**
 * Binds a layout whose only mapped id is R.id.movie.
 */
public final class MovieBinding extends FrameLayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, which is nonzero, so x() is true until u() runs.
     */
    public long dirtyFlags = -1L;

    public MovieBinding(c_2 dataBindingComponent, @NonNull View root) {
        // 2 slots: slot 0, the FrameLayout, and slot 1 for the mapped movie id.
        this(dataBindingComponent, root, f_2.A(dataBindingComponent, root, 2, null, sViewsWithIds));
    }

    private MovieBinding(c_2 dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, (FrameLayout) bindings[0]);
        // Clears the plain tag. The binding is kept under the separate R.id.dataBinding key
        // instead.
        frameLayout.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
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

        // Called after the lock is released.
        D();
    }

    @Override
    public final boolean B(int localFieldId, int fieldId, Object object) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.movie, 1);
    }
}
