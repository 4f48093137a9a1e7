package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

public final class MediaListBinding extends RecyclerViewBaseBinding {

    public long mDirtyFlags = -1;

    public MediaListBinding(c_2 bindingComponent, @NonNull View root) {

        // No sViewsWithIds: the only slot, 0, is the root itself, cast straight to RecyclerView,
        // so the layout root must be a RecyclerView.
        super(bindingComponent, root, (RecyclerView) f_2.A(bindingComponent, root, 1, null, null)[0]);
        // list is the root, so this clears the root's tag.
        this.list.setTag(null);

        root.setTag(R.id.dataBinding, this);
        y();
    }

    @Override
    public final void y() {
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

        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
