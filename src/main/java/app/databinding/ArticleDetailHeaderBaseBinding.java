package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import app.articledetail.ArticleDetailViewModel;

import androidx.databinding.ViewDataBinding;

/**
 * Header include of the article detail layout; ArticleDetailBinding3.u() calls setViewModel on it
 * whenever bit 0x8 or 0x4 is set.
 */
public abstract class ArticleDetailHeaderBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView credit;
    @NonNull
    public final TextView date;
    @NonNull
    public final ViewSwitcher headlineSwitcher;
    @NonNull
    public final TextView subtitle;

    public ArticleDetailViewModel mViewModel;

    public ArticleDetailHeaderBaseBinding(Object bindingComponent, View root, TextView credit, TextView date, ViewSwitcher headlineSwitcher, TextView subtitle) {
        super(bindingComponent, root, 2);
        this.credit = credit;
        this.date = date;
        this.headlineSwitcher = headlineSwitcher;
        this.subtitle = subtitle;
    }

    public abstract void setViewModel(ArticleDetailViewModel viewModel);
}
