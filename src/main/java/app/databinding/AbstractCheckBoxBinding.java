/*
 * Base data binding that exposes the CheckBox of a layout; passing 0 to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCheckBoxBinding
extends ViewDataBinding
{
	@NonNull
	public final CheckBox checkBox;

	public AbstractCheckBoxBinding(Object bindingComponent, View root, CheckBox checkBox)
	{
		super(bindingComponent, root, 0);
		this.checkBox = checkBox;
	}
	/**
	 * Always 0, set in the static block.
	 */
	public static final int DEFAULT_FLAGS;

	static
	{
		DEFAULT_FLAGS = 0;
	}
}
