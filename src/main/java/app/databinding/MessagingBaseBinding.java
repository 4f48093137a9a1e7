/*
 * Abstract holder for a message panel's views: close and link buttons, a banner image, a scroll
 * view, and title and description texts of type CommonTextView. Each view is set once by the
 * constructor. A subclass maps these views from its layout and passes them in with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.ui.common.CommonTextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessagingBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button closeButton;

    @NonNull
    public final Button linkButton;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CommonTextView descriptionText;

    @NonNull
    public final CommonTextView titleText;

    public MessagingBaseBinding(
            Object dataBindingComponent, View root,
            Button closeButton,
            Button linkButton,
            ImageView bannerImage,
            ScrollView scrollView,
            CommonTextView descriptionText,
            CommonTextView titleText) {
        // Zero local fields, so nothing is observed.
        super(dataBindingComponent, root, 0);
        this.closeButton = closeButton;
        this.linkButton = linkButton;
        this.bannerImage = bannerImage;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }
}
