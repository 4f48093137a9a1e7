/*
 * Declares the view references and the view model slot for the article detail screen: an image
 * inside its container, a media RecyclerView, and two included layout bindings for header and
 * caption text. A concrete subclass supplies setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.articledetail.ArticleDetailViewModel;

import com.pelnetia.shimbun.ui.component.PlaceholderImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ArticleDetailBaseBinding3 extends ViewDataBinding {

    @NonNull
    public final PlaceholderImageView articleDetailImage;
    @NonNull
    public final FrameLayout articleDetailImageContainer;
    @NonNull
    public final RecyclerView articleDetailMediaList;
    @NonNull
    public final ArticleDetailTextBaseBinding includeCaption;
    @NonNull
    public final ArticleDetailHeaderBaseBinding includeHeader;

    public ArticleDetailViewModel mViewModel;

    /**
     * Passing 2 to the superclass creates two observable local-field slots. The subclass uses slot
     * 0 for the caption binding and slot 1 for the header binding in onFieldChange.
     */
    public ArticleDetailBaseBinding3(Object bindingComponent, View root, ArticleDetailHeaderBaseBinding includeHeader, ArticleDetailTextBaseBinding includeCaption, PlaceholderImageView articleDetailImage, FrameLayout articleDetailImageContainer, RecyclerView articleDetailMediaList) {
        super(bindingComponent, root, 2);
        this.articleDetailImage = articleDetailImage;
        this.articleDetailImageContainer = articleDetailImageContainer;
        this.articleDetailMediaList = articleDetailMediaList;
        this.includeCaption = includeCaption;
        this.includeHeader = includeHeader;
    }

    public abstract void setViewModel(ArticleDetailViewModel viewModel);
}
