package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.pelnetia.shimbun.ui.component.ContentFailedView;
import com.pelnetia.shimbun.ui.component.ContentLoadingView;
import com.google.android.material.tabs.TabLayout;

import u3.f_2;

public abstract class EmptyBaseBinding extends f_2 {
    @NonNull
    public final ContentFailedView failedView;

    @NonNull
    public final ContentLoadingView loadingView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    public EmptyBaseBinding(Object dataBindingComponent, View root, ContentFailedView failedView, ContentLoadingView loadingView, TabLayout tabLayout, ViewPager viewPager) {
        super(0, root, dataBindingComponent);
        this.failedView = failedView;
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
