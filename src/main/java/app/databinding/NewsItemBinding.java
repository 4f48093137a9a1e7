/*
 * Binds one news list row: a root FrameLayout with an image, title, date text, key and movie icons
 * and a bottom divider. The public constructor maps 7 views by sViewIds, and the private one casts
 * them into the base class fields. Like the other bindings it tracks no variables, and its dirty
 * flags go from 1 to 0 on the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class NewsItemBinding
extends AbstractNewsItemBinding
{
	public long mDirtyFlags;

	public NewsItemBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		// 7 slots: the root at 0 and the six ids of sViewIds at 1 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewIds));
	}

	// Takes the views mapped from the layout.
	private NewsItemBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		// The parameters run datetime, divider, key, movie, image, title, so the slots are 3, 6,
		// 4, 5, 1, 2 as set in sViewIds.
		super(bindingComponent, root,
				(TextView) bindings[3],
				(View) bindings[6],
				(ImageView) bindings[4],
				(ImageView) bindings[5],
				(ImageView) bindings[1],
				(TextView) bindings[2]);
		this.mDirtyFlags = -1L;
		FrameLayout rootLayout = (FrameLayout) bindings[0];
		// Clears the tag used to find the root during mapping.
		rootLayout.setTag((Object) null);
		// Lets DataBindingUtil.getBinding recover this binding from the row view.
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

	/**
	 * View id to array slot for the six child views; index 0 is the root.
	 */
	public static final SparseIntArray sViewIds = new SparseIntArray();

	static
	{
		sViewIds.put(com.pelnetia.shimbun.android.R.id.item_news_image, 1);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.item_news_title, 2);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.item_news_datetime, 3);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.item_news_ic_key, 4);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.item_news_ic_movie, 5);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.item_news_divide_bottom, 6);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}
}
