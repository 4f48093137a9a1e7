/*
 * Click listener that runs action when it is set, then dismisses the clicked dialog.
 */
package app.download2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
	public final Runnable action = null;
	
	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		if( action != null )
			action.run();
		dialog.dismiss();
	}
}
