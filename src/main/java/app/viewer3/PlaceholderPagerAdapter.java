package app.viewer3;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that only reports a count of Integer.MAX_VALUE; every other member throws.
 */
public final class PlaceholderPagerAdapter extends i5.a_2
{
	@Override
	public int c()
	{
		return Integer.MAX_VALUE;
	}

	@Override
	public Object f(ViewGroup view, int position)
	{
		// throw null raises a NullPointerException, so any member call other than c() fails.
		throw null;
	}

	@Override
	public boolean g(View view, Object obj)
	{
		throw null;
	}

	@Override
	public void a(ViewGroup view, int position, Object obj)
	{
		throw null;
	}

	@Override
	public void b()
	{
		throw null;
	}

	@Override
	public void k(ViewGroup view)
	{
		throw null;
	}

	@Override
	public void h(Parcelable state, ClassLoader loader)
	{
		throw null;
	}

	@Override
	public Parcelable i()
	{
		throw null;
	}
}
