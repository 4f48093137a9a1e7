package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

public final class ShareBarBinding extends DualLinearBaseBinding {

    /**
     * Slots for the share bar views; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.share_view, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.open_browser_view, 3);
    }

    public long mDirtyFlags = -1;

    public ShareBarBinding(c_2 bindingComponent, @NonNull View root) {
        // Count 4 covers slot 0 and the three ids above.
        this(bindingComponent, root, f_2.A(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ShareBarBinding(c_2 bindingComponent, View root, Object[] bindings) {

        // Slot 3 (open_browser_view) is passed before slot 1 (share_view).
        super(bindingComponent, root, (LinearLayout) bindings[3], (LinearLayout) bindings[1]);
        // Type check for a view that has no field
        TextView textView = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        // y() runs last, so mDirtyFlags goes from all bits set (-1) to 1 only once the tag is in
        // place.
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
