package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class ItemNewsDividerBaseBinding extends f_2 {

    @NonNull
    public final View divider;
    @NonNull
    public final TextView title;

    /**
     * divider comes before title here; ItemNewsTitleBinding passes slot 2 then slot 1 to match.
     */
    public ItemNewsDividerBaseBinding(Object bindingComponent, View root, View divider, TextView title) {
        super(0, root, bindingComponent);
        this.divider = divider;
        this.title = title;
    }
}
