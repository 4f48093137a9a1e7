/*
 * Holds a comment layout's text view and the article view model it shows, leaving setArticle to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.articledetail.ArticleDetailViewModel;

public abstract class CommentBaseBinding extends androidx.databinding.ViewDataBinding {
    public ArticleDetailViewModel article;

    @NonNull
    public final TextView textView;

    public CommentBaseBinding(final Object bindingComponent, final View root, final TextView textView) {
        // One observable field slot is reserved for a subclass to watch model data.
        super(bindingComponent, root, 1);
        this.textView = textView;
    }

    public abstract void setArticle(final ArticleDetailViewModel articleDetailViewModel);
}
