package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import u3.f_2;

/**
 * Base binding whose only exposed view is a toolbar.
 */
public abstract class AbstractToolbarBinding
extends f_2
{
	@NonNull
	public final Toolbar toolbar;

	public AbstractToolbarBinding(Object bindingComponent, View root, Toolbar toolbar)
	{
		super(0, root, bindingComponent);
		this.toolbar = toolbar;
	}
}
