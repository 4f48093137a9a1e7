/*
 * Binds a dialog layout with a title, a message and a check box. The public constructor maps the
 * layout's views into an array indexed by sViewIds, and the private one casts them and passes the
 * check box up. The dirty flags start at -1, invalidateAll sets them to 1 and asks for a rebind,
 * and executeBindings only resets them to 0, so hasPendingBindings is true only until the first
 * binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DialogCheckBinding
extends AbstractCheckBoxBinding
{
	public long mDirtyFlags;

	public DialogCheckBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		// The array has 4 slots: index 0 is the root layout and indices 1 to 3 are filled from the
		// ids in sViewIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
	}

	// Takes the views mapped from the layout.
	private DialogCheckBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		super(bindingComponent, root, (CheckBox) bindings[3]);
		this.mDirtyFlags = -1L;
		TextView messageView = (TextView) bindings[2];
		TextView titleView = (TextView) bindings[1];
		LinearLayout rootLayout = (LinearLayout) bindings[0];
		// Clears the tag that mapBindings used to recognize the root layout once mapping is done.
		rootLayout.setTag((Object) null);
		// Lets DataBindingUtil.getBinding find this binding from the root view.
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
		// Asks for a rebind after the flags are set; the rebind later calls executeBindings, which
		// clears them.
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

	/**
	 * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
	 */
	public static final SparseIntArray sViewIds = new SparseIntArray();

	static
	{
		sViewIds.put(com.pelnetia.shimbun.android.R.id.text_title, 1);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.text_message, 2);
		sViewIds.put(com.appsflyer.R.id.checkbox, 3);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}
}
