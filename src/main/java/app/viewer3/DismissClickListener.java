package app.viewer3;

import android.content.DialogInterface;

/**
 * A dialog click listener that does nothing.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener 
{
	/**
	 * The listener adds no action of its own when a button is pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
