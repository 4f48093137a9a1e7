package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import u3.f_2;

public abstract class RefreshListBinding extends f_2 {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding(Object dataBindingComponent, View root, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(0, root, dataBindingComponent);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
