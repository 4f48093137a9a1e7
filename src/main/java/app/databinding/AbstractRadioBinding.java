/*
 * Base data binding that exposes a single RadioButton; the 0 given to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRadioBinding
extends ViewDataBinding
{
	@NonNull
	public final RadioButton radioButton;

	public AbstractRadioBinding(Object bindingComponent, View root, RadioButton radioButton)
	{
		super(bindingComponent, root, 0);
		this.radioButton = radioButton;
	}
}
