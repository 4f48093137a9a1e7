package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnetia.shimbun.android.R;

import u3.c_2;
import u3.f_2;

public final class ArticleDetailCaptionBinding extends EmptyBaseBinding {

    /**
     * Maps view ids to slots in the bindings array; slot 0 holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.article_detail_body_bottom_border, 1);
        sViewsWithIds.put(R.id.article_detail_headline, 2);
    }

    public long mDirtyFlags = -1;

    public ArticleDetailCaptionBinding(c_2 bindingComponent, @NonNull View root) {
        // The count 3 must be one more than the largest slot in sViewsWithIds, or the casts below
        // index past the array.
        this(bindingComponent, root, f_2.A(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ArticleDetailCaptionBinding(c_2 bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root);
        // Type checks for views that have no field
        View bottomBorder = (View) bindings[1];
        TextView headline = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Stores this binding on the root view so it can be read back from the view alone.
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
