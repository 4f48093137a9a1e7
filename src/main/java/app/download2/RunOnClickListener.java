/*
 * Dialog click listener that runs the given navigator as its action, then dismisses the dialog; a
 * null navigator only dismisses.
 */
package app.download2;

import android.content.DialogInterface;

import jp.belralin.dxviewer.views.ViewerViewNavigator;

public final class RunOnClickListener implements DialogInterface.OnClickListener
{
	public final Runnable action;
	
	public RunOnClickListener( ViewerViewNavigator action )
	{
		this.action = action;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		if( action != null )
			action.run();
		dialog.dismiss();
	}
}
