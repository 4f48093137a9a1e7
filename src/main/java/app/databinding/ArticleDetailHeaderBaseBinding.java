/*
 * Holds the views of the article detail header (caption, subtitle and title TextViews and a
 * ViewSwitcher), plus the view model set through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import app.articledetail.ArticleDetailViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class ArticleDetailHeaderBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView caption;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ViewSwitcher switcher;
    @NonNull
    public final TextView title;

    public ArticleDetailViewModel mViewModel;

    public ArticleDetailHeaderBaseBinding(Object bindingComponent, View root, TextView caption, TextView subtitle, ViewSwitcher switcher, TextView title) {
        // Reserves two observable local-field slots for the implementing class.
        super(bindingComponent, root, 2);
        this.caption = caption;
        this.subtitle = subtitle;
        this.switcher = switcher;
        this.title = title;
    }

    public abstract void setViewModel(ArticleDetailViewModel viewModel);
}
