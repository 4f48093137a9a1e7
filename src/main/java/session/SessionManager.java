package session;

import java.util.LinkedList;

import model.ViewerPage;

/** The screens to return to when the viewer closes, newest first. */
public final class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public final LinkedList<ViewerPage> pages = new LinkedList<>();

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized ViewerPage getReturnPage() {
        return pages.peekFirst();
    }
}
