/*
 * Base data binding that exposes a single RecyclerView; the 0 given to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRecyclerBinding
extends ViewDataBinding
{
	@NonNull
	public final RecyclerView recyclerView;

	public AbstractRecyclerBinding(Object bindingComponent, View root, RecyclerView recyclerView)
	{
		super(bindingComponent, root, 0);
		this.recyclerView = recyclerView;
	}
}
