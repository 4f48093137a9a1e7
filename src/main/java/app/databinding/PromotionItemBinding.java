/*
 * Binds a promotion list item with a logo, a title and a button in a ConstraintLayout root. The
 * base class is built first, and the views are mapped only afterwards as locals. The dirty flags
 * go from 1 to 0 on the first executeBindings, and no variables are accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PromotionItemBinding
extends ViewBindingBase
{
	public long mDirtyFlags;


	public PromotionItemBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		// This base constructor takes the root first and gets no mapped views.
		super(root, bindingComponent);
		this.mDirtyFlags = -1L;
		// 4 slots: the root ConstraintLayout at 0 and the three ids of sViewIds at 1 to 3.
		Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewIds);
		TextView titleView = (TextView) bindings[2];
		Button promotionButton = (Button) bindings[3];
		ImageView logoView = (ImageView) bindings[1];
		ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
		// Clears the tag used to find the root during mapping.
		rootLayout.setTag((Object) null);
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

	/**
	 * View id to slot; the title reuses the news item title id.
	 */
	public static final SparseIntArray sViewIds = new SparseIntArray();

	static
	{
		sViewIds.put(com.pelnetia.shimbun.android.R.id.promotion_logo, 1);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.item_news_title, 2);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.promotion_button, 3);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}
}
