/*
 * Shows every adapter item as a child of one horizontal LinearLayout inside the scroll view, with
 * no recycling. Setting the adapter or any data change rebuilds the whole row through fill.
 * setSelection scrolls only after layout, and setStackFromRight stretches the row to the viewport
 * so that end gravity can push a short row to the right.
 */
package widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A horizontal row of the adapter's views; with stackFromRight the row keeps to the right edge. */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setStackFromRight(boolean stackFromRight) {
        // Fill-viewport makes the row at least as wide as this view. Without it, the row wraps its
        // content and gravity has no spare room to act on.
        setFillViewport(stackFromRight);
        row.setGravity(stackFromRight ? Gravity.END : Gravity.START);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter first stops its changes from rebuilding this row.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    /** Scrolls so that the item at position starts at the left edge. */
    public void setSelection(final int position) {
        // Posted so that child positions are read after pending layout. A position outside the row
        // is ignored.
        post(new Runnable() {
            @Override public void run() {
                if (position >= 0 && position < row.getChildCount()) {
                    scrollTo(row.getChildAt(position).getLeft(), 0);
                }
            }
        });
    }

    private void fill() {
        // Every child is recreated with a null convertView, so item views are not reused between
        // fills.
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }
}
