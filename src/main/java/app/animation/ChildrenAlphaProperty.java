/*
 * Animatable Float property that applies one alpha to every child of a ViewGroup and keeps that
 * value in a view tag, so it can be read back.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @NonNull
    public final Object get(@NonNull Object obj) {
        ViewGroup viewGroup = (ViewGroup) obj;
        // Reads the stored value rather than any child's alpha, so a group never set through this
        // property reports 1.0.
        Float f = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return f != null ? f : Float.valueOf(1.0f);
    }

    public final void set(@NonNull Object obj, @NonNull Object obj2) {
        ViewGroup viewGroup = (ViewGroup) obj;
        float floatValue = ((Float) obj2).floatValue();
        // Only children present at this call are updated; views added later keep their own alpha.
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
