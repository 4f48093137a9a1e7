package app.databinding;

import android.view.View;

import u3.f_2;

/**
 * Base with no view fields. Its constructor takes the root first and the component second, the
 * reverse of the other bases.
 */
public abstract class EmptyBaseBinding2 extends f_2 {

   public EmptyBaseBinding2(View root, Object dataBindingComponent) {
       super(0, root, dataBindingComponent);
   }
}
