/*
 * Immutable value holding a non-null encoding name, compared and hashed by that name alone.
 */
package app.encoding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.a1_2;

public final class Encoding {
    @NonNull
    public final String name;

    /**
     * A null name throws NullPointerException, which lets equals and hashCode dereference name
     * without checks.
     */
    public Encoding(@NonNull String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException("name is null");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // Equal names give equal hashes, which keeps hashCode consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    @NonNull
    public final String toString() {
        return a1_2.e(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
