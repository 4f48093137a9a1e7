/*
 * Base for bindings with no observable fields, so it gives ViewDataBinding 0 local field ids.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitledBannerBaseBinding extends ViewDataBinding {
    public TitledBannerBaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
