package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import u3.c_2;
import u3.f_2;

public final class RadioItemBinding
extends AbstractRadioBinding
{
	public long mDirtyFlags;

	public RadioItemBinding(c_2 bindingComponent, @NonNull View root)
	{
		// One slot and no id map. The radio button is the view at index 0.
		super(bindingComponent, root,
				(RadioButton) f_2.A(bindingComponent, root, 1, null, null)[0]);
		this.mDirtyFlags = -1L;

		// Clears any tag the layout set on the radio button before the binding tag is stored on
		// the root.
		this.radioButton.setTag((Object) null);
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
