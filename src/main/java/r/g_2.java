package r;

import android.os.Handler;
import android.os.Looper;

public final class g_2 extends b.a_2 {

    public final Handler d;

    public final a_2 e;

    public g_2(a_2 callback) {
        super();
        // Bound to the main looper, so anything posted through it runs on the main thread.
        d = new Handler(Looper.getMainLooper());
        this.e = callback;
    }
}
