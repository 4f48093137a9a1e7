/*
 * Binds a layout whose root is itself a TextView, stored as the label field of the base class. No
 * variables are bound, so the dirty flag only goes from 1 to 0 on the first executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class NewsTextBinding
extends TextViewBindingBase
{
	public long mDirtyFlags;


	public NewsTextBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		// With 1 slot and no id map, mapBindings only fills index 0, which is the root TextView.
		super(bindingComponent, root, (TextView) mapBindings(
				bindingComponent, root, 1, null, null)[0]);
		this.mDirtyFlags = -1L;
		// Clears the mapping tag on the label, which is also the root.
		this.label.setTag((Object) null);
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
