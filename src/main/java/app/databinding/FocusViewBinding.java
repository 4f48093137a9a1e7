/*
 * Abstract holder for a layout built around a FocusView, with next and previous icons, a TabLayout
 * and a RecyclerView, each set once by the constructor. A subclass maps these views from its
 * layout and passes them in with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.ui.component.FocusView;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FocusViewBinding extends ViewDataBinding {
    @NonNull
    public final FocusView focusView;

    @NonNull
    public final ImageView iconNext;

    @NonNull
    public final ImageView iconPrev;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public FocusViewBinding(
            Object dataBindingComponent, View root,
            FocusView focusView,
            ImageView iconNext, ImageView iconPrev, TabLayout tabLayout,
            RecyclerView recyclerView) {

        // Zero local fields, so no observables are tracked.
        super(dataBindingComponent, root, 0);
        this.focusView = focusView;
        this.iconNext = iconNext;
        this.iconPrev = iconPrev;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
    }
}
