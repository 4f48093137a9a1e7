/*
 * Base data binding for a layout with a tab bar above a ViewPager2, two buttons and a text view.
 * Subclasses map the views from the layout and pass them in, and the 0 given to ViewDataBinding
 * means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTabbedPagerBinding
extends ViewDataBinding
{
	@NonNull
	public final Button loginButton;
	@NonNull
	public final Button openSampleButton;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final TextView openNewsAppText;
	@NonNull
	public final ViewPager2 viewPager;

	public AbstractTabbedPagerBinding(
			Object bindingComponent,
			View root,
			Button loginButton,
			Button openSampleButton,
			TabLayout tabLayout,
			TextView openNewsAppText,
			ViewPager2 viewPager
	)
	{
		super(bindingComponent, root, 0);
		this.loginButton = loginButton;
		this.openSampleButton = openSampleButton;
		this.tabLayout = tabLayout;
		this.openNewsAppText = openNewsAppText;
		this.viewPager = viewPager;
	}
}
