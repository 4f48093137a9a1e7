package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.google.android.material.button.MaterialButton;

import u3.c_2;
import u3.f_2;

/**
 * Binds a banner with an icon, a body, a button and a triangle. Slots come from indexById.
 */
public final class BannerWithIconBinding extends BannerBaseBinding {
    /**
     * -1 is nonzero, so x() is true until u() runs.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(com.appsflyer.R.id.icon, 1);
        indexById.put(R.id.body, 2);
        indexById.put(R.id.button, 3);
        indexById.put(R.id.triangle, 4);
    }

    public BannerWithIconBinding(c_2 dataBindingComponent, @NonNull View root) {
        // 5 slots: slot 0, the LinearLayout, plus four ids mapped to 1 through 4.
        this(dataBindingComponent, root, f_2.A(dataBindingComponent, root, 5, null, indexById));
    }

    BannerWithIconBinding(c_2 dataBindingComponent, View root, Object[] objects) {
        // Base order is body 2, button 3, icon 1, triangle 4, not slot order.
        super(dataBindingComponent, root,
                (TextView) objects[2],
                (MaterialButton) objects[3],
                (ImageView) objects[1],
                (ImageView) objects[4]);
        ((LinearLayout) objects[0]).setTag(null);
        // Stored under its own key, apart from the plain tag cleared above.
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
    public final boolean B(int i, int i1, Object o) {
        // Always false, for any ids.
        return false;
    }
}
