package r;

import android.os.Bundle;

/**
 * Passes an event code to the callback.
 */
public final class b_2 implements Runnable {

    /**
     * Only the owner and code are kept; the Bundle is dropped.
     */
    public final g_2 q;
    public final int p;

    public b_2(g_2 owner, int position, Bundle bundle) {
        this.q = owner;
        this.p = position;
    }

    @Override
    public final void run() {
        // Runs the callback with the stored code.
        q.e.a(p);
    }
}
