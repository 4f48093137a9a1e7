package r;

import android.net.Uri;
import android.os.Bundle;

public final class f_2 implements Runnable {

    public final g_2 p;

    /**
     * Only the owner is stored; the event, uri, flag and bundle are dropped.
     */
    public f_2(g_2 owner, int event, Uri uri, boolean isStart, Bundle bundle) {
        this.p = owner;
    }

    @Override
    public final void run() {
        // The event is not forwarded; only the callback reference is checked.
        p.e.getClass();
    }
}
