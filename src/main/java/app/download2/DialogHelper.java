/*
 * Shows a one-button alert dialog and runs an optional callback once it closes; showMessage
 * resolves string resources for showDialog, which builds the dialog on the calling thread and
 * posts only create and show to the UI thread.
 */
package app.download2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * 汎用ダイアログ表示ヘルパー
 */
public final class DialogHelper
{
    /**
     * 汎用ダイアログ表示
     * @param activity
     * @param titleId
     * @param messageId
     * @param onDone
     */
    public static void showMessage( Activity activity, int titleId, int messageId, Runnable onDone )
    {
        // Both ids must be valid string resources; getString throws for an unknown id.
        showDialog( activity, activity.getString( titleId ), activity.getString( messageId ), onDone );
    }

    /**
     * 汎用ダイアログ表示
     * @param context
     * @param title
     * @param message
     * @param onDone
     */
    public static void showDialog( Context context, String title, String message, final Runnable onDone )
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( title );
        builder.setMessage( message );
        builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // Below API 17 the OK button and cancel are the paths that run onDone; from 17 the
                // dismiss listener already runs it after this dismiss, so this check keeps it to
                // one run.
                if( onDone != null && Build.VERSION.SDK_INT < 17 )
                    onDone.run();
            }
        } );
        if( Build.VERSION.SDK_INT >= 17 )
        {
            builder.setOnDismissListener( new DialogInterface.OnDismissListener() {
                public void onDismiss( DialogInterface dialog )
                {
                    if( onDone != null )
                        onDone.run();
                }
            } );
        }
        else
        {
            builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
                public void onCancel( DialogInterface dialog )
                {
                    dialog.dismiss();
                    if( onDone != null )
                        onDone.run();
                }
            } );
        }
        ((Activity)context).runOnUiThread( new Runnable() {
            @Override
            public void run()
            {
                builder.create().show();
            }
        } );
    }
}
