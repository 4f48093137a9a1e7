package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetia.shimbun.ui.component.ContentFailedView;
import com.pelnetia.shimbun.ui.component.ContentLoadingView;

/**
 * A list with failed and loading views. Nothing here decides which one is shown.
 */
public abstract class ArticleListBaseBinding extends u3.f_2 {
    @NonNull
    public final RecyclerView articleList;
    @NonNull
    public final ContentFailedView failedView;
    @NonNull
    public final ContentLoadingView loadingView;

    /**
     * Subclasses pass the list, then the failed view, then the loading view.
     */
    public ArticleListBaseBinding(final Object bindingComponent, final View root, final RecyclerView articleList, final ContentFailedView failedView, final ContentLoadingView loadingView) {
        super(0, root, bindingComponent);
        this.articleList = articleList;
        this.failedView = failedView;
        this.loadingView = loadingView;
    }
}
