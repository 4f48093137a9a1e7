package r;

import android.util.SparseArray;

public final class j_2 {

    /**
     * The fields are typed as Object, so users must cast to reach their methods.
     */
    public final Object a = new androidx.collection.ArrayMap<>();
    public final Object b = new SparseArray<>();
    public final Object c = new androidx.collection.LongSparseArray<>();
    public final Object d = new androidx.collection.ArrayMap<>();
}
