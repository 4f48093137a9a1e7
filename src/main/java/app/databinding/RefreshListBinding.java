/*
 * Abstract holder for a RecyclerView and a SwipeRefreshLayout, both set once by the constructor.
 * Subclasses find them in their layout and pass them in with the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding(Object dataBindingComponent, View root, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        // Zero local fields, so nothing is observed.
        super(dataBindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
