/*
 * Holds the views of an image modal plus the ImageModalViewModel they show. The views are a close
 * button, a header, page number and title labels, a container and a pager. Binding the model is
 * left to a subclass through setImageModel. The superclass is told of one observable field for
 * that subclass to watch.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.imagemodal.ImageModalViewModel;

import com.pelnetia.shimbun.ui.imagemodal.ImageModalViewPager;

public abstract class ImageModalBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Null until a model is assigned through a subclass's setImageModel.
     */
    public ImageModalViewModel imageModel;

    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final TextView pageNumber;
    @NonNull
    public final TextView pageTitle;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageModalViewPager pager;

    public ImageModalBinding(final Object bindingComponent, final View root, final ImageButton closeButton, final LinearLayout header, final TextView pageNumber, final TextView pageTitle, final FrameLayout container, final ImageModalViewPager pager) {
        super(bindingComponent, root, 1);
        this.closeButton = closeButton;
        this.header = header;
        this.pageNumber = pageNumber;
        this.pageTitle = pageTitle;
        this.container = container;
        this.pager = pager;
    }

    public abstract void setImageModel(final ImageModalViewModel imageModalViewModel);
}
