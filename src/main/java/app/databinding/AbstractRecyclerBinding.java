package app.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import u3.f_2;

/**
 * Base binding whose only exposed view is a recycler view.
 */
public abstract class AbstractRecyclerBinding
extends f_2
{
	@NonNull
	public final RecyclerView recyclerView;

	public AbstractRecyclerBinding(Object bindingComponent, View root, RecyclerView recyclerView)
	{
		super(0, root, bindingComponent);
		this.recyclerView = recyclerView;
	}
}
