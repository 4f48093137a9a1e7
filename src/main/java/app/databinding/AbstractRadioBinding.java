package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import u3.f_2;

/**
 * Base binding whose only exposed view is a radio button.
 */
public abstract class AbstractRadioBinding
extends f_2
{
	@NonNull
	public final RadioButton radioButton;

	public AbstractRadioBinding(Object bindingComponent, View root, RadioButton radioButton)
	{
		super(0, root, bindingComponent);
		this.radioButton = radioButton;
	}
}
