package r;

import android.os.Bundle;

public final class c_2 implements Runnable {

    public final g_2 p;

    /**
     * Only the owner is stored; the relation and bundle are dropped.
     */
    public c_2(g_2 owner, String relation, Bundle bundle) {
        this.p = owner;
    }

    @Override
    public final void run() {
        // The event is not forwarded; only the callback reference is checked.
        p.e.getClass();
    }
}
