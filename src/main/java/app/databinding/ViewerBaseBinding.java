/*
 * Holds a viewer layout's container, toolbar container, toolbar and progress bar. It also holds
 * the binding of an included subtitle layout, through which the subtitle's own views are reached.
 * The superclass is told of one observable field, which ViewerBinding treats as that included
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public abstract class ViewerBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout containerToolbar;
    @NonNull
    public final ViewerSubtitleBinding subtitleBinding;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;

    public ViewerBaseBinding(final Object bindingComponent, final View root, final FrameLayout container, final LinearLayout containerToolbar, final ViewerSubtitleBinding subtitleBinding, final ProgressBar progressBar, final Toolbar toolbar) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.containerToolbar = containerToolbar;
        this.subtitleBinding = subtitleBinding;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
