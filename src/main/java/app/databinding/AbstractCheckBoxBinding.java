package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import u3.f_2;

public abstract class AbstractCheckBoxBinding
extends f_2
{
	@NonNull
	public final CheckBox checkBox;

	/**
	 * Base binding whose only exposed view is a check box, passed in already cast.
	 */
	public AbstractCheckBoxBinding(Object bindingComponent, View root, CheckBox checkBox)
	{
		super(0, root, bindingComponent);
		this.checkBox = checkBox;
	}
	public static final int DEFAULT_FLAGS;

	static
	{
		DEFAULT_FLAGS = 0;
	}
}
