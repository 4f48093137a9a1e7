/*
 * Abstract binding base that keeps the RecyclerView a subclass finds in its layout, with no
 * observed fields tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    public RecyclerBindingBase(Object _bindingComponent, View _root
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
}
