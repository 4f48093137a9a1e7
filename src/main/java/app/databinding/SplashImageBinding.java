package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

public final class SplashImageBinding extends ImageFrameBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This id is read from a library's generated R class rather than the app's own.
        sViewsWithIds.put(com.appsflyer.R.id.image, 1);
    }

    public long mDirtyFlags = -1;

    public SplashImageBinding(c_2 bindingComponent, @NonNull View root) {
        // Count 2 covers the root frame (slot 0) and the image (slot 1).
        this(bindingComponent, root, f_2.A(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private SplashImageBinding(c_2 bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, (ImageView) bindings[1], (FrameLayout) bindings[0]);
        // frame is the root, so this clears the root view's tag.
        this.frame.setTag(null);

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
