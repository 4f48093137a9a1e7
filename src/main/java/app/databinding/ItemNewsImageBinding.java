package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

public final class ItemNewsImageBinding extends ItemNewsImageBaseBinding {

    /**
     * Slot 1 is the image, 2 the title, 3 the divider; slot 0 is the root FrameLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_news_image, 1);
        sViewsWithIds.put(R.id.item_news_title, 2);
        sViewsWithIds.put(R.id.item_news_divide_bottom, 3);
    }

    public long mDirtyFlags = -1;

    public ItemNewsImageBinding(c_2 bindingComponent, @NonNull View root) {
        // Count 4 covers slots 0 to 3; raising a slot above 3 needs a larger count.
        this(bindingComponent, root, f_2.A(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemNewsImageBinding(c_2 bindingComponent, View root, Object[] bindings) {

        // Arguments follow the superclass order divider, image, title, so slot 3 comes first.
        super(bindingComponent, root, (View) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        ((FrameLayout) bindings[0]).setTag(null);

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
