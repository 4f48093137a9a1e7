/*
 * Holds one TextView and the ArticleDetailViewModel bound to it; subclasses set the model through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.articledetail.ArticleDetailViewModel;

public abstract class ViewModelTextBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView textView;
    public ArticleDetailViewModel viewModel;

    public ViewModelTextBaseBinding(Object obj, View view, TextView textView) {
        // One observable field slot, used for the model's LiveData.
        super(obj, view, 1);
        this.textView = textView;
    }

    public abstract void setViewModel(ArticleDetailViewModel articleDetailViewModel);
}
