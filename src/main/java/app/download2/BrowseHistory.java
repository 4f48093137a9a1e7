/*
 * Keeps a most-recent-first list of visited pages and stores it in preferences as one string of
 * url:title pairs joined by commas. getInstance builds the singleton once, replaying the stored
 * pairs through add. add and remove rewrite the whole string through save after each change.
 */
package app.download2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BrowseHistory {
    
    public static BrowseHistory instance = null;
    
    public final class Entry {
        public final String title;
        public final String url;
        public Entry(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }
    
    public static BrowseHistory getInstance() {
        try {
            // Returns the cached singleton; the stored data is parsed only when the singleton is
            // first created.
            if (instance != null) {
                return instance;
            }
            instance = new BrowseHistory();
            String data = Preferences.readString("BrowseHistory", "");
            if (!data.equals("")) {
                String[] entries = data.split(",");
                // Walks from the last pair to the first because add inserts at the front, so the
                // first stored pair ends up at index 0.
                for (int i = entries.length-1; i >=0; i--) {
                    String[] parts = entries[i].split(":");
                    // A piece with no ':' is dropped, and only the first two colon-separated parts
                    // are used.
                    if (parts.length > 1) {
                        instance.add(parts[0].toString(), parts[1].toString());
                    }
                }
            }
            return instance;
        } catch (Exception e) {
            Preferences.writeString("BrowseHistory", "");
            instance = null;
            return null;
        }
    }

    /**
     * CopyOnWriteArrayList lets save iterate over a snapshot while entries are added or removed.
     */
    public final CopyOnWriteArrayList<Entry> entries = new CopyOnWriteArrayList<Entry>();
    
    /**
     * Linear search that compares urls with equals; returns -1 when nothing matches.
     */
    public final int indexOf(String url) {
        
        for (int i=0; i<entries.size(); i++) {
            if (entries != null && entries.get(i) != null && entries.get(i).url != null &&
                    entries.get(i).url.equals(url)) {
                return i;
            }
        }
        return -1;
    }
    
    public final void add(String url, String name) {
        
        Entry e = new Entry(url, name);
        
        int i = indexOf(url);
        // Dropping the old entry first means a url added through add appears only once.
        if (i != -1) {
            entries.remove(i);
        }
        entries.add(0, e);
        save();
    }
    
    public final void remove(String url) {
        int i = indexOf(url);
        if (i != -1) {
            entries.remove(i);
        }
        save();
    }
    
    /**
     * Writes entries in list order, newest first, which is the order getInstance's reverse replay
     * rebuilds.
     */
    public final void save() {
        
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        
        Iterator<Entry> i = entries.iterator();
        while (i.hasNext()) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            Entry v = (Entry)i.next();
            sb.append(v.url+":"+v.title);
        }
        Preferences.writeString("BrowseHistory", sb.toString());
    }
    
}
