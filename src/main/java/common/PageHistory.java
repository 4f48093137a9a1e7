package common;

import java.util.HashMap;
import java.util.Map;

import app.download2.Preferences;

/** The last page read of each edition; save() writes them to the preferences ("PageHistory{edition}"). */
public final class PageHistory {
    private static final PageHistory instance = new PageHistory();

    public final HashMap<String, String> pages = new HashMap<>();

    public static PageHistory getInstance() {
        return instance;
    }

    public synchronized void savePage(String magazineId, String pageId) {
        pages.put(magazineId, pageId);
    }

    public synchronized void save() {
        for (Map.Entry<String, String> e : pages.entrySet()) {
            Preferences.writeString("PageHistory" + e.getKey(), e.getValue());
        }
    }
}
