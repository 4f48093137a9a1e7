package r;

import android.util.SparseArray;

public final class j_2 {

    /**
     * The fields are typed as Object, so users must cast to reach their methods.
     */
    public final Object a = new u.a_2<>();
    public final Object b = new SparseArray<>();
    public final Object c = new u.j_2<>();
    public final Object d = new u.a_2<>();
}
