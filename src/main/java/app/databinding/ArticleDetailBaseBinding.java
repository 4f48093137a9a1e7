/*
 * Holds the views of an article detail layout and the ArticleDetailViewModel they show. Binding
 * that model is left to a subclass through the abstract setArticle. The superclass is told of one
 * observable field, which ArticleDetailBinding uses for the model's article LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.articledetail.ArticleDetailViewModel;

public abstract class ArticleDetailBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Null until a view model is assigned; executeBindings reads it to reach the article LiveData.
     */
    public ArticleDetailViewModel article;

    @NonNull
    public final TextView titleView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final View dividerView;

    public ArticleDetailBaseBinding(final Object bindingComponent, final View root, final TextView titleView, final FrameLayout container, final TextView dateView, final View dividerView) {
        super(bindingComponent, root, 1);
        this.titleView = titleView;
        this.container = container;
        this.dateView = dateView;
        this.dividerView = dividerView;
    }

    public abstract void setArticle(final ArticleDetailViewModel articleDetailViewModel);
}
