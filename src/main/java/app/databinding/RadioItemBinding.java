/*
 * Binds a layout whose root is a single RadioButton. No variables are bound, so the dirty flag
 * only goes from 1 to 0 on the first executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RadioItemBinding
extends AbstractRadioBinding
{
	public long mDirtyFlags;

	public RadioItemBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		super(bindingComponent, root,
				(RadioButton) mapBindings(bindingComponent, root, 1, null, null)[0]);
		this.mDirtyFlags = -1L;

		// Clears the mapping tag on the button, which is also the root.
		this.radioButton.setTag((Object) null);
		// Lets DataBindingUtil.getBinding find this binding.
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
