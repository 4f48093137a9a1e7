/*
 * Base data binding that exposes a single Toolbar, with 0 observable fields tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractToolbarBinding
extends ViewDataBinding
{
	@NonNull
	public final Toolbar toolbar;

	public AbstractToolbarBinding(Object bindingComponent, View root, Toolbar toolbar)
	{
		super(bindingComponent, root, 0);
		this.toolbar = toolbar;
	}
}
