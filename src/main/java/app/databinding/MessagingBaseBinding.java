package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.ui.common.CommonTextView;

import u3.f_2;

public abstract class MessagingBaseBinding extends f_2 {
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
        super(0, root, dataBindingComponent);
        this.closeButton = closeButton;
        this.linkButton = linkButton;
        this.bannerImage = bannerImage;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }
}
