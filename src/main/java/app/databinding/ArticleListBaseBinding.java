/*
 * Holds the three views of an article list screen: the list itself plus the failed and loading
 * state views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.ui.component.ContentFailedView;
import com.pelnetia.shimbun.ui.component.ContentLoadingView;

public abstract class ArticleListBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final RecyclerView articleList;
    @NonNull
    public final ContentFailedView failedView;
    @NonNull
    public final ContentLoadingView loadingView;

    public ArticleListBaseBinding(final Object bindingComponent, final View root, final RecyclerView articleList, final ContentFailedView failedView, final ContentLoadingView loadingView) {
        // Zero observable fields, since nothing in this layout is bound to data.
        super(bindingComponent, root, 0);
        this.articleList = articleList;
        this.failedView = failedView;
        this.loadingView = loadingView;
    }
}
