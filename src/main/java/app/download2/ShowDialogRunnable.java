/*
 * Each run creates and shows a new dialog from the stored builder, on the thread that runs it.
 */
package app.download2;

import android.app.AlertDialog;

public final class ShowDialogRunnable implements Runnable
{
	public final AlertDialog.Builder builder;
	
	public ShowDialogRunnable( AlertDialog.Builder builder )
	{
		this.builder = builder;
	}
	
	@Override
	public final void run()
	{
		builder.create().show();
	}
}
