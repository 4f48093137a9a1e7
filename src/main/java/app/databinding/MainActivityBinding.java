/*
 * Binds the main activity layout, whose root is a DrawerLayout holding a coordinator layout with
 * app bar and toolbar, the navigation host, a snack bar coordinator, an overlay container and the
 * navigation view. The public constructor maps 8 views by sViewIds, and the private one hands six
 * of them to the base class. The dirty flags are set by invalidateAll and cleared by
 * executeBindings, which binds no values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class MainActivityBinding
extends AbstractMainBinding
{
	public long mDirtyFlags;



	public MainActivityBinding(DataBindingComponent bindingComponent, @NonNull View root)
	{
		// The 8 slots are the root drawer at 0 and the seven ids in sViewIds at 1 to 7.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewIds));
	}

	// Takes the views mapped from the layout.
	private MainActivityBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		// Slot 0 is the root DrawerLayout itself; the other casts must match the indices put into
		// sViewIds.
		super(bindingComponent, root,
				(AppBarLayout) bindings[2],
				(CoordinatorLayout) bindings[5],  //coordinator_layout_for_snack_bar
				(DrawerLayout) bindings[0],
				(FragmentContainerView) bindings[4],  //nav_host_root
				(NavigationView) bindings[7],
				(Toolbar) bindings[3]);
		this.mDirtyFlags = -1L;

		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[1];
		FrameLayout overlayContainer = (FrameLayout) bindings[6];
		// The drawer is the root view here, so its mapping tag is cleared through the base class
		// field.
		this.drawer.setTag((Object) null);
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
		// The rebind request leads to executeBindings, which clears the flag back to 0.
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
	 * View id to array slot; index 0 is taken by the root drawer and is not listed.
	 */
	public static final SparseIntArray sViewIds = new SparseIntArray();

	static
	{
		sViewIds.put(com.pelnetia.shimbun.android.R.id.coordinator_layout, 1);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.appbar, 2);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.toolbar, 3);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.nav_host_root, 4);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.coordinator_layout_for_snack_bar, 5);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.overlay_container, 6);
		sViewIds.put(com.pelnetia.shimbun.android.R.id.navigation_view, 7);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}
}
