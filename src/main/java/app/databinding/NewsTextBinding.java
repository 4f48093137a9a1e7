package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import u3.c_2;
import u3.f_2;

public final class NewsTextBinding
extends TextViewBindingBase
{
	public long mDirtyFlags;


	public NewsTextBinding(c_2 bindingComponent, @NonNull View root)
	{
		// One slot and no id map. Index 0 holds the only bound view, which becomes the label.
		super(bindingComponent, root, (TextView) f_2.A(
				bindingComponent, root, 1, null, null)[0]);
		// Every bit is set at first. y() lowers this to 1 right away, and x() reports work until
		// u() clears it.
		this.mDirtyFlags = -1L;
		this.label.setTag((Object) null);
		// Stores this binding on the root view under the dataBinding tag key.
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
