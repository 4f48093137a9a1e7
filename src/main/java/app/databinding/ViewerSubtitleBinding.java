/*
 * Abstract binding base holding a subtitle and a title TextView, with the subtitle given first.
 * Since both share a type, passing them reversed compiles but swaps the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ViewerSubtitleBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView subTitleText;
    @NonNull
    public final TextView titleText;
    public ViewerSubtitleBinding(Object _bindingComponent, View _root
        , TextView subTitleText
        , TextView titleText
        ) {
        super(_bindingComponent, _root, 0);
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }
}
