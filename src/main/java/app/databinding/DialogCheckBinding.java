package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import u3.c_2;
import u3.f_2;

public final class DialogCheckBinding
extends AbstractCheckBoxBinding
{
	public long mDirtyFlags;

	public DialogCheckBinding(c_2 bindingComponent, @NonNull View root)
	{
		// The array is built first so that the check box in slot 3 can be handed to the super
		// constructor.
		this(bindingComponent, root, f_2.A(bindingComponent, root, 4, null, sViewIds));
	}

	// Takes the views mapped from the layout.
	private DialogCheckBinding(c_2 bindingComponent, @NonNull View root, Object[] bindings)
	{
		// Slots: 0 is the root layout, 1 the title, 2 the message, 3 the check box.
		super(bindingComponent, root, (CheckBox) bindings[3]);
		this.mDirtyFlags = -1L;
		TextView messageView = (TextView) bindings[2];
		TextView titleView = (TextView) bindings[1];
		LinearLayout rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag((Object) null);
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

	/**
	 * The check box id is read from another package's R class than the other two ids. The slot
	 * numbers must match the casts in the constructor.
	 */
	public static final SparseIntArray sViewIds = new SparseIntArray();

	static
	{
		sViewIds.put(com.pelnetia.shimbun.android.R.id.text_title, 1);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.text_message, 2);
		sViewIds.put(com.appsflyer.R.id.checkbox, 3);
	}
}
