/*
 * Holds optional references to a failure view, a loading view, a tab strip and a pager; either
 * constructor may be used, and the shorter one leaves all four null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.pelnetia.shimbun.ui.component.ContentFailedView;
import com.pelnetia.shimbun.ui.component.ContentLoadingView;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding extends ViewDataBinding {
    @NonNull
    public final ContentFailedView failedView;

    @NonNull
    public final ContentLoadingView loadingView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * For a layout without these views (the article headline row): the four fields stay null.
     */
    public EmptyBaseBinding(Object obj, View view) {
        // Because every field is null on this path, code reading them from such a binding must
        // check for null first.
        this(obj, view, null, null, null, null);
    }

    public EmptyBaseBinding(Object dataBindingComponent, View root, ContentFailedView failedView, ContentLoadingView loadingView, TabLayout tabLayout, ViewPager viewPager) {
        // The zero tells the base class that no observable fields are watched.
        super(dataBindingComponent, root, 0);
        this.failedView = failedView;
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
