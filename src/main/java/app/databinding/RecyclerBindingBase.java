package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends u3.f_2 {
    @NonNull
    public final RecyclerView recyclerView;
    public RecyclerBindingBase(Object _bindingComponent, View _root
        , RecyclerView recyclerView
        ) {
        // Subclasses pass the view already cast; this base does no type check of its own.
        super(0, _root, _bindingComponent);
        this.recyclerView = recyclerView;
    }
}
