package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import u3.f_2;

public abstract class RecyclerViewBaseBinding extends f_2 {

    @NonNull
    public final RecyclerView list;

    /**
     * list is the only view; MediaListBinding passes the root itself, slot 0.
     */
    public RecyclerViewBaseBinding(Object bindingComponent, View root, RecyclerView list) {
        super(0, root, bindingComponent);
        this.list = list;
    }
}
