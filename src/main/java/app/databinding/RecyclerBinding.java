package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import u3.c_2;
import u3.f_2;

public final class RecyclerBinding
extends AbstractRecyclerBinding
{
	public long mDirtyFlags;

	public RecyclerBinding(c_2 bindingComponent, @NonNull View root)
	{
		// One slot and no id map. The recycler view is the view at index 0.
		super(bindingComponent, root,
				(RecyclerView) f_2.A(bindingComponent, root, 1, null, null)[0]);
		this.mDirtyFlags = -1L;

		// Clears any tag the layout set on the recycler view before the binding tag is stored on
		// the root.
		this.recyclerView.setTag((Object) null);
		root.setTag(com.pelnetia.shimbun.android.R.id.dataBinding, this);
		this.y();
	}

	@Override
	public final void y()
	{
		synchronized (this)
		{
			mDirtyFlags = 1;
		}
		D();
	}

	@Override
	public final boolean x()
	{
		synchronized (this)
		{
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public final boolean B(int localFieldId, int fieldId, Object object)
	{
		// Always false, whatever the arguments.
		return false;
	}

	@Override
	public final void u()
	{
		synchronized (this)
		{
			mDirtyFlags = 0L;
		}
	}
}
