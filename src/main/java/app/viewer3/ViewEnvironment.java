package app.viewer3;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;

/**
 * Holds a context together with display metrics and a list of pending objects
 */
public final class ViewEnvironment {
	public final DisplayMetrics metrics = new DisplayMetrics();
	public final Context context;
	public final ArrayList<Object> pendingViews = new ArrayList<>();

	public ViewEnvironment(FragmentActivity hostActivity)
	{
		new Rect();
		// The host activity itself is kept as the context, so this object holds a reference to it.
		this.context = hostActivity;
	}
}
