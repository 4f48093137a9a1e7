package app.util.misc;

import java.util.HashMap;

/**
 * Retains [map] and [value].
 */
public final class ValueMapHolder {
    /**
     * Both fields are public and unsynchronized. The map is a raw HashMap that accepts null keys
     * and values.
     */
    public Object value = null;
    public final HashMap map = new HashMap();
}
