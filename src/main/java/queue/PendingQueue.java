package queue;

import java.util.LinkedList;

/** Page loads waiting their turn; the viewer clears it (under the instance lock) when it rebuilds its pages. */
public final class PendingQueue {
    private static final PendingQueue instance = new PendingQueue();

    public final LinkedList<Object> items = new LinkedList<>();

    public static PendingQueue getInstance() {
        return instance;
    }
}
