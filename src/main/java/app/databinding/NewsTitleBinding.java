package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class NewsTitleBinding extends ViewTextBindingBase {
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        // The title takes slot 1 and the bottom divider slot 2; the constructor reads them as text
        // and divider.
        VIEW_IDS.put(R.id.item_news_title, 1);
        VIEW_IDS.put(R.id.item_news_divide_bottom, 2);
    }
    public long mDirtyFlags = -1L;
    public NewsTitleBinding(final u3.c_2 bindingComponent, @NonNull View view) {
        // Three slots: the root plus two ids.
        this(bindingComponent, view, u3.f_2.A(bindingComponent, view, 3
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private NewsTitleBinding(u3.c_2 bindingComponent, View view, Object[] bindings) {
        // Divider slot 2 goes first to match the base constructor order.
        super(bindingComponent, view
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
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
