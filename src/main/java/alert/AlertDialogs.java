package alert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

/** The alert dialogs on screen, one per dialog type (lock on this class), and the plain close button. */
public final class AlertDialogs {
    public static final SparseArray<AlertDialog> showing = new SparseArray<>();

    public static final DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
}
