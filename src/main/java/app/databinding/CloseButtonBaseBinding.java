package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class CloseButtonBaseBinding extends f_2 {

    @NonNull
    public final Button closeButton;

    /**
     * The 0 passed up goes with CloseButtonBinding.B, which handles no local field ids.
     */
    public CloseButtonBaseBinding(Object bindingComponent, View root, Button closeButton) {
        super(0, root, bindingComponent);
        this.closeButton = closeButton;
    }
}
