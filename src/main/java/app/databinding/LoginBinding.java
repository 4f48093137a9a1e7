/*
 * Locates the login form views by id in an inflated scroll view and passes ten of them to the base
 * holder. No variables or observed data exist, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class LoginBinding extends LoginFormBaseBinding {
    /**
     * Slot numbers come from this table; slot 0 is the root scroll view.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // Slots 1, 3, 4, 7, 10 and 14 are found but not passed on; the sign-up text in slot 14 is
        // one of them.
        sparseIntArray.put(R.id.login_content, 1);
        sparseIntArray.put(R.id.desc_top, 2);
        sparseIntArray.put(R.id.login_guideline_vertical_start, 3);
        sparseIntArray.put(R.id.login_guideline_vertical_end, 4);
        sparseIntArray.put(R.id.edit_text_input_id, 5);
        sparseIntArray.put(R.id.image_button_id_clear, 6);
        sparseIntArray.put(R.id.view, 7);
        sparseIntArray.put(R.id.edit_text_input_password, 8);
        sparseIntArray.put(R.id.checkbox_input_password_mask, 9);
        sparseIntArray.put(R.id.border_input_id, 10);
        sparseIntArray.put(R.id.button_login, 11);
        sparseIntArray.put(R.id.checkbox_save, 12);
        sparseIntArray.put(R.id.text_desc_forget_password, 13);
        sparseIntArray.put(R.id.text_desc_sign_up, 14);
        sparseIntArray.put(R.id.text_external_transmission, 15);
        sparseIntArray.put(R.id.text_desc_skip, 16);
    }

    public LoginBinding(androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Size 17 is the root plus 16 mapped ids and must exceed the highest slot in the table.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 17, null, viewIndexes));
    }

    private LoginBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // This order sets which base field gets which view: login button, password mask toggle,
        // save checkbox, top description, id and password inputs, clear button, then the
        // forgot-password, skip and external transmission texts.
        super(dataBindingComponent, view, (Button) views[11], (MaterialCheckBox) views[9], (CheckBox) views[12], (TextView) views[2], (EditText) views[5], (EditText) views[8], (ImageButton) views[6], (TextView) views[13], (TextView) views[16], (TextView) views[15]);
        ((ScrollView) views[0]).setTag(null);
        // Stores this binding on the root so it can be fetched from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only clears the pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
