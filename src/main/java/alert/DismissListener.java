package alert;

import android.content.DialogInterface;

/** On dismiss: forgets the dialog in AlertDialogs.showing and runs the given action. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Runnable action;

    public DismissListener(Runnable action) {
        this.action = action;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        synchronized (AlertDialogs.class) {
            int i = AlertDialogs.showing.indexOfValue((android.app.AlertDialog) dialog);
            if (i >= 0) AlertDialogs.showing.removeAt(i);
        }
        action.run();
    }
}
