package r;

import android.os.Bundle;

public final class e_2 implements Runnable {

    public final g_2 p;

    /**
     * Only the owner is stored; the event name and bundle are dropped.
     */
    public e_2(g_2 owner, String eventName, Bundle bundle) {
        this.p = owner;
    }

    @Override
    public final void run() {
        // The event is not forwarded; only the callback reference is checked.
        p.e.getClass();
    }
}
