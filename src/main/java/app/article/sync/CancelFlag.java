/*
 * Holds one process-wide AtomicBoolean, starting false, shared through the INSTANCE singleton.
 */
package app.article.sync;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancelFlag {
    public static final CancelFlag INSTANCE = new CancelFlag();
    public final AtomicBoolean flag = new AtomicBoolean(false);
}
