package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class ProgressBinding extends f_2 {
    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(Object dataBindingComponent, View root, ProgressBar progressBar) {
        super(0, root, dataBindingComponent);
        this.progressBar = progressBar;
    }
}
