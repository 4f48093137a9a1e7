/*
 * Abstract binding with no view fields that only passes its root and component up, with zero
 * observed fields; its constructor takes the root first, the reverse of the base call's order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding2 extends ViewDataBinding {

   public EmptyBaseBinding2(View root, Object dataBindingComponent) {
       super(dataBindingComponent, root, 0);
   }
}
