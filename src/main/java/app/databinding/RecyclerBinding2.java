package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class RecyclerBinding2 extends RecyclerBindingBase {
    public long mDirtyFlags = -1L;
    public RecyclerBinding2(final u3.c_2 bindingComponent, @NonNull View view) {
        // One slot and no id table, so slot 0 is the root, and the root itself is the
        // RecyclerView.
        super(bindingComponent, view
                , (androidx.recyclerview.widget.RecyclerView) u3.f_2.A(bindingComponent, view, 1
                    , null
                    , null)[0]
                );
        // Clears the root's plain tag; the dataBinding key tag is set next.
        this.recyclerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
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
