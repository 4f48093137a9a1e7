/*
 * Binds a remote-config message layout whose root is a ScrollView to the fields of
 * MessagingBaseBinding. The public constructor maps the tree into eight slots. The second
 * constructor casts six of them into the superclass order, clears the root tag, registers the
 * binding on the root and marks it dirty. No variables exist, so a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.ui.common.CommonTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RemoteConfigMessagingBinding extends MessagingBaseBinding {
    public long dirtyFlags = -1L;

    /**
     * Seven ids take slots 1 to 7; slot 0 is the root ScrollView.
     */
    public static final SparseIntArray indexById = new SparseIntArray();
    static {
        indexById.put(R.id.remote_config_messaging_container, 1);
        indexById.put(R.id.image_banner, 2);
        indexById.put(R.id.contents_container, 3);
        indexById.put(R.id.text_title, 4);
        indexById.put(R.id.text_description, 5);
        indexById.put(R.id.button_link, 6);
        indexById.put(R.id.button_close, 7);
    }

    public RemoteConfigMessagingBinding(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 8, null, indexById));
    }

    RemoteConfigMessagingBinding(DataBindingComponent dataBindingComponent, View root, Object[] object) {
        // The superclass order is close, link, banner image, scroll view, description, title, so
        // the slots are read as 7, 6, 2, 0, 5, 4. Slots 1 and 3, the two containers, are mapped
        // but not passed up.
        super(dataBindingComponent, root,
                (Button) object[7],
                (Button) object[6],
                (ImageView) object[2],
                (ScrollView) object[0],
                (CommonTextView) object[5],
                (CommonTextView) object[4]);
        // scrollView is slot 0, the root, so this clears the root's tag.
        scrollView.setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Called last, after every field is set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True for -1 (new) and 1 (invalidated).
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // The flag is set before the rebind request, so the later run finds pending work.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
