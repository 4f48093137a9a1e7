/*
 * Finds the article detail views by id in an inflated tree and hands them to the base holder.
 * There are no layout variables or observed data, so a rebind does nothing but clear the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.pelnetia.shimbun.android.R;

public final class ArticleDetailBinding2 extends ArticleDetailBaseBinding2 {
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is always the root, so
     * ids start at 1.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // Slots 3, 4, 6, 8, 10 and 12 are found but never handed to a field; only slots 1, 2, 5,
        // 7, 9, 11, 13 and 14 reach the base constructor.
        sparseIntArray.put(R.id.article_detail_pager, 1);
        sparseIntArray.put(R.id.player, 2);
        sparseIntArray.put(R.id.player_shadow, 3);
        sparseIntArray.put(R.id.player_contents, 4);
        sparseIntArray.put(R.id.article_title, 5);
        sparseIntArray.put(R.id.player_button_container, 6);
        sparseIntArray.put(R.id.button_play, 7);
        sparseIntArray.put(R.id.image_play, 8);
        sparseIntArray.put(R.id.button_pause, 9);
        sparseIntArray.put(R.id.image_pause, 10);
        sparseIntArray.put(R.id.loading, 11);
        sparseIntArray.put(R.id.article_detail_bottom_container, 12);
        sparseIntArray.put(R.id.article_detail_prev_article, 13);
        sparseIntArray.put(R.id.article_detail_next_article, 14);
    }

    public ArticleDetailBinding2(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The array size 15 is the root plus the 14 mapped ids, and it must stay larger than the
        // highest slot in the table above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, null, viewIndexes));
    }

    private ArticleDetailBinding2(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Each cast must match the view's real class in the layout, or a ClassCastException is
        // thrown here.
        super(dataBindingComponent, view, (TextView) views[14], (ViewPager) views[1], (TextView) views[13], (TextView) views[5], (LinearLayout) views[9], (LinearLayout) views[7], (LinearLayout) views[11], (ConstraintLayout) views[2]);
        ((ConstraintLayout) views[0]).setTag(null);
        // Registers this binding on the root so it can later be looked up from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
