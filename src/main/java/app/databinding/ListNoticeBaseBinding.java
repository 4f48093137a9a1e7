/*
 * Holds a RecyclerView and a notice TextView; the constructor takes the list first and the text
 * second.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListNoticeBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final RecyclerView recyclerView;

    public ListNoticeBaseBinding(Object obj, View view, RecyclerView recyclerView, TextView textView) {
        // No observable fields are watched, hence zero.
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.noticeText = textView;
    }
}
