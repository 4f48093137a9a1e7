package app.viewer3;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that only reports a count of Integer.MAX_VALUE; every other member throws.
 */
public final class PlaceholderPagerAdapter extends androidx.viewpager.widget.PagerAdapter
{
	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		// throw null raises a NullPointerException, so any member call other than getCount() fails.
		throw null;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		throw null;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object obj)
	{
		throw null;
	}

	@Override
	public void notifyDataSetChanged()
	{
		throw null;
	}

	@Override
	public void finishUpdate(ViewGroup view)
	{
		throw null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
		throw null;
	}

	@Override
	public Parcelable saveState()
	{
		throw null;
	}
}
