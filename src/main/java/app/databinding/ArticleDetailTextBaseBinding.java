package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.articledetail.ArticleDetailViewModel;

import androidx.databinding.ViewDataBinding;

/**
 * Caption include of the article detail layout; ArticleDetailBinding3 maps local field id 0 to it
 * and hands it the view model in u().
 */
public abstract class ArticleDetailTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView body;
    @NonNull
    public final TextView caption;
    @NonNull
    public final TextView lead;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView note;

    public ArticleDetailViewModel mViewModel;

    public ArticleDetailTextBaseBinding(Object bindingComponent, View root, TextView body, TextView caption, TextView lead, TextView title, TextView note) {
        super(bindingComponent, root, 1);
        this.body = body;
        this.caption = caption;
        this.lead = lead;
        this.title = title;
        this.note = note;
    }

    public abstract void setViewModel(ArticleDetailViewModel viewModel);
}
