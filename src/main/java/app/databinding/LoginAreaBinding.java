/*
 * Binds a tabbed login layout: a ViewPager2 under a TabLayout, a login area, two buttons and a
 * text view. The public constructor maps 7 views by sViewIds, and the private one casts slots 4,
 * 5, 2, 6 and 1 into the base class fields. Dirty flags go from -1 to 1 in invalidateAll and back
 * to 0 in executeBindings, which sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class LoginAreaBinding
extends AbstractTabbedPagerBinding
{
	public long mDirtyFlags;

	public LoginAreaBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		// The 7 slots are the root FrameLayout at 0 and the six ids of sViewIds at 1 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewIds));
	}

	// Takes the views mapped from the layout.
	private LoginAreaBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		// The slot order differs from the parameter order, so each cast must match the index given
		// in sViewIds or a ClassCastException follows.
		super(bindingComponent, root,
				(Button) bindings[4],
				(Button) bindings[5],
				(TabLayout) bindings[2],
				(TextView) bindings[6],
				(ViewPager2) bindings[1]);
		this.mDirtyFlags = -1L;
		LinearLayout loginArea = (LinearLayout) bindings[3];  // btn_go_to_login_area
		FrameLayout rootLayout = (FrameLayout) bindings[0];
		// Clears the tag that mapBindings used to find the root once the views are mapped.
		rootLayout.setTag((Object) null);
		// Stores this binding on the root so DataBindingUtil.getBinding can find it.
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
	 * View id to array slot; the order must agree with the casts in the private constructor.
	 */
	public static final SparseIntArray sViewIds = new SparseIntArray();

	static
	{
		sViewIds.put(com.pelnetia.shimbun.android.R.id.view_pager, 1);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.tab_layout, 2);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.btn_go_to_login_area, 3);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.btn_go_to_login, 4);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.button_open_sample, 5);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.text_open_news_app, 6);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}
}
