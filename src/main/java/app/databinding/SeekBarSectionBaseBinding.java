/*
 * Holds a SeekBar and title, date and body TextViews for a layout with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarSectionBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView body;
    @NonNull
    public final TextView date;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView title;

    /**
     * Parameters come as seekBar, body, date, title, and no observable slots are reserved.
     */
    public SeekBarSectionBaseBinding(Object bindingComponent, View root, SeekBar seekBar, TextView body, TextView date, TextView title) {
        super(bindingComponent, root, 0);
        this.body = body;
        this.date = date;
        this.seekBar = seekBar;
        this.title = title;
    }
}
