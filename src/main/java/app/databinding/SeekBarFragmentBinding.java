/*
 * Binds a ScrollView layout with a seek bar section and a sample text section. Seven slots are
 * mapped: the seek bar and three text views go to the base class, the two section titles are only
 * type-checked, and the binding pass applies no data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SeekBarFragmentBinding extends SeekBarSectionBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 are the seek bar section title, seek bar, sample section title, text title,
        // date and body; slot 0 is the root ScrollView.
        sViewsWithIds.put(R.id.seek_bar_section_title, 1);
        sViewsWithIds.put(R.id.seek_bar, 2);
        sViewsWithIds.put(R.id.sample_section_title, 3);
        sViewsWithIds.put(R.id.text_title, 4);
        sViewsWithIds.put(R.id.text_date, 5);
        sViewsWithIds.put(R.id.text_body, 6);
    }

    public long mDirtyFlags = -1;

    public SeekBarFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SeekBarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // The base order is seekBar, body, date, title, hence slots 2, 6, 5, 4.
        super(bindingComponent, root, (SeekBar) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4]);
        // Type checks for views that have no field
        TextView sampleSectionTitle = (TextView) bindings[3];
        TextView seekBarSectionTitle = (TextView) bindings[1];
        ((ScrollView) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Called last, after the root is tagged, so a new instance always starts with a pass
        // pending.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Marks the one pending bit; requestRebind schedules the pass that clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {

        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
