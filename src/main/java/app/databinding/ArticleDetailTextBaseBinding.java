/*
 * Holds the TextViews of the article detail text block (credit, subtitle, lead, memmei and title)
 * and the view model that the article detail binding pushes into it during its binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.articledetail.ArticleDetailViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class ArticleDetailTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView credit;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView lead;
    @NonNull
    public final TextView memmei;
    @NonNull
    public final TextView title;

    public ArticleDetailViewModel mViewModel;

    public ArticleDetailTextBaseBinding(Object bindingComponent, View root, TextView credit, TextView subtitle, TextView lead, TextView memmei, TextView title) {
        // Reserves one observable local-field slot for the implementing class; each view is stored
        // as given.
        super(bindingComponent, root, 1);
        this.credit = credit;
        this.subtitle = subtitle;
        this.lead = lead;
        this.memmei = memmei;
        this.title = title;
    }

    public abstract void setViewModel(ArticleDetailViewModel viewModel);
}
