package r;

import android.content.ComponentName;

public class h {

    public final b.b_2 a;

    /**
     * The component name is accepted but not stored; only a is kept.
     */
    public h(b.b_2 a, final ComponentName componentName) {
        this.a = a;
    }
}
