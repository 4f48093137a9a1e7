/*
 * Binds a layout whose root is a single RecyclerView. The dirty flag starts at 1 after
 * construction, and executeBindings only clears it to 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RecyclerBinding
extends AbstractRecyclerBinding
{
	public long mDirtyFlags;

	public RecyclerBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		super(bindingComponent, root,
				(RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
		this.mDirtyFlags = -1L;

		// Clears the mapping tag on the list, which is also the root.
		this.recyclerView.setTag((Object) null);
		// Stores this binding on the root for DataBindingUtil.getBinding.
		root.setTag(com.pelnetia.shimbun.android.R.id.dataBinding, this);
		this.invalidateAll();
	}

	@Override
	public final void invalidateAll()
	{
		synchronized (this)
		{
			mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this)
		{
			return mDirtyFlags != 0L;
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	@Override
	public final void executeBindings()
	{
		synchronized (this)
		{
			mDirtyFlags = 0L;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}
}
