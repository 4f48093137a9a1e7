/*
 * Base data binding for the main screen layout, holding its app bar, drawer, navigation host,
 * navigation view, toolbar and the coordinator layout that snack bars are shown in. Subclasses map
 * the views and pass them in, and the 0 given to ViewDataBinding means no observable fields are
 * tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractMainBinding
extends ViewDataBinding
{
	@NonNull
	public final AppBarLayout appBar;
	@NonNull
	public final CoordinatorLayout coordinatorLayoutForSnackBar;
	@NonNull
	public final DrawerLayout drawer;
	@NonNull
	public final FragmentContainerView navHost;
	@NonNull
	public final NavigationView navigationView;
	@NonNull
	public final Toolbar toolbar;

	public AbstractMainBinding(
			Object bindingComponent,
			View root,
			AppBarLayout appBar,
			CoordinatorLayout coordinatorLayoutForSnackBar,
			DrawerLayout drawer,
			FragmentContainerView navHost,
			NavigationView navigationView,
			Toolbar toolbar)
	{
		// The drawer passed here is the root view in the concrete binding, so its tag is the one
		// cleared there.
		super(bindingComponent, root, 0);
		this.appBar = appBar;
		this.coordinatorLayoutForSnackBar = coordinatorLayoutForSnackBar;
		this.drawer = drawer;
		this.navHost = navHost;
		this.navigationView = navigationView;
		this.toolbar = toolbar;
	}
}
