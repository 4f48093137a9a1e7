package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

/**
 * Binds a list inside a swipe-refresh container.
 */
public final class SwipeRefreshListBinding extends RefreshListBinding {
    /**
     * Starts nonzero, so x() is true until u() runs.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(R.id.list, 1);
    }

    public SwipeRefreshListBinding(c_2 dataBindingComponent, @NonNull View root) {
        // 2 slots: the list is mapped to 1, and the refresh layout is slot 0, which is not in the
        // map.
        this(dataBindingComponent, root, f_2.A(dataBindingComponent, root, 2, null, indexById));
    }

    SwipeRefreshListBinding(c_2 dataBindingComponent, View root, Object[] object) {
        super(dataBindingComponent, root, (RecyclerView) object[1], (SwipeRefreshLayout) object[0]);
        // The refresh layout is slot 0, so this clears the tag of the same view the map does not
        // cover.
        refreshLayout.setTag(null);
        // Stored under R.id.dataBinding, so the plain tag cleared above stays free.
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
        D();
    }

    @Override
    public final boolean B(int localFieldId, int fieldId, Object object) {
        // Always false, whatever ids are given.
        return false;
    }
}
