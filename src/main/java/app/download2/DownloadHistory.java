/*
 * Tracks downloads most-recent-first and stores them in preferences as comma-joined records of
 * colon-separated fields. getInstance builds the singleton once and parses records by their field
 * count. It keeps only records that CacheStore still reports present, then prune drops any whose
 * cache entry has gone. add moves or inserts an item at the front and saves. find, add, remove and
 * prune synchronize on the history, while reads of downloaded and status lock each item.
 */
package app.download2;

import cachestore.CacheStore;

import java.util.LinkedList;

public final class DownloadHistory {

  /**
   * Created on the first getInstance call and reused after that.
   */
  public static DownloadHistory instance = null;
  
  public final class HistoryItem {
    
    public final String url;
    public final String title;
    public int downloaded;
    public final int size;
    public final String path;
    public float ratio;
    public int status;
    
    public HistoryItem(String url, String title, int downloaded, int size, String path, int status) {
      this.url = url;
      this.downloaded = downloaded;
      this.size = size;
      this.path = path;
      this.ratio = 0;
      this.title = title;
      this.status = status;
    }
  }
  
  /**
   * Lazily created singleton. An entry with a non-numeric field is skipped.
   */
  public static DownloadHistory getInstance() {
    
    if (instance != null) {
      return instance;
    }
    
    instance = new DownloadHistory();
    String data = Preferences.readString("DownloadHistory", "");
    if (data.equals("")) {
      return instance;
    }
    String[] entries = data.split(",");
    // Reads records from last to first because add puts each one at the front, so the first stored
    // record ends up first, matching save's order.
    for (int i = entries.length-1; i >=0; i--) {
      String[] parts = entries[i].split(":");
      try {
      if (parts.length == 4) {
        // url:downloaded:size:path
        if (CacheStore.hasCacheEntry(parts[0], parts[3])) {
          instance.add(parts[0], "",
                  Integer.parseInt(parts[1]),
                  Integer.parseInt(parts[2]),
                  parts[3], 0, 0);
        }
      } else if (parts.length == 6) {
        // url:title:downloaded:size:path:ratio
        if (CacheStore.hasCacheEntry(parts[0], parts[4])) {
          instance.add(parts[0], parts[1],
                  Integer.parseInt(parts[2]),
                  Integer.parseInt(parts[3]),
                  parts[4],
                  Float.parseFloat(parts[5]),
                  Integer.parseInt(parts[2]));
        }
      } else {
        // url:title:downloaded:size:path:ratio:status
        if (CacheStore.hasCacheEntry(parts[0], parts[4])) {
          instance.add(parts[0], parts[1],
                  Integer.parseInt(parts[2]),
                  Integer.parseInt(parts[3]),
                  parts[4],
                  Float.parseFloat(parts[5]),
                  Integer.parseInt(parts[6]));
        }
      }
      } catch (NumberFormatException e) {
        // Skip an entry whose fields cannot be read.
      }
    }
    // Re-checks cache presence across every item loaded above.
    instance.prune();
    return instance;
  }

  /**
   * Index 0 holds the most recently added item.
   */
  public final LinkedList<HistoryItem> entries = new LinkedList<HistoryItem>();
  
  /**
   * Reads downloaded under the item's own lock, as save does; returns 0 for an unknown url.
   */
  public final int getDownloaded(String url) {
    HistoryItem e = find(url);
    if (e != null) {
      synchronized (e) {
        return e.downloaded;
      }
    }
    return 0;
  }

  public final synchronized HistoryItem find(String url) {
    for (int i=0; i<entries.size(); i++) {
      if (entries.get(i).url.equals(url)) {
        return entries.get(i);
      }
    }
    return null;
  }

  /**
   * Returns -1 for an unknown url, whereas getDownloaded returns 0.
   */
  public final int getSize(String url) {
    HistoryItem e = find(url);
    if (e != null) {
      return e.size;
    }
    return -1;
  }

  /**
   * If the url is already known, the existing item is kept unchanged and the new values are
   * ignored; in either case it moves to the front and the whole history is saved.
   */
  public final synchronized void add(String url, String title, int downloaded, int size, String path, float ratio, int status) {
    HistoryItem v = find(url);
    if (v == null) {
      v = new HistoryItem(url, title, downloaded, size, path, status);
      v.ratio = ratio;
    }
    // Removing before addFirst keeps one item per url.
    entries.remove(v);
    entries.addFirst(v);
    save();
  }

  /**
   * For an unknown url, find gives null and remove finds nothing to drop; nothing is saved here,
   * so the stored string keeps the item until the next save.
   */
  public final synchronized void remove(String url) {
    HistoryItem v = find(url);
    entries.remove(v);
  }

  /**
   * Builds url:title:downloaded:size:path:ratio:status for each item, for example
   * u:t:512:1024:p:0.0:0, and joins the records with commas.
   */
  public final void save() {
    StringBuilder sb = new StringBuilder();
    for (int i=0; i < entries.size(); i++) {
      if (i > 0) {
        sb.append(",");
      }
      HistoryItem v = entries.get(i);
      int downloaded;
      synchronized (v) {
        downloaded = v.downloaded;
      }
      int status;
      synchronized (v) {
        status = v.status;
      }
      // Writes all seven fields, so records saved here take the seven-field branch when loaded.
      sb.append(v.url).append(":").append(v.title).append(":").append(downloaded).append(":").append(v.size).append(":").append(v.path).append(":").append(v.ratio).append(":").append(status);
    }
    Preferences.writeString("DownloadHistory", sb.toString());
  }

  /**
   * The index advances only when an item is kept, because remove shifts the later items down.
   */
  public final synchronized void prune() {
    for (int i=0; i<this.entries.size(); ) {
      if (!CacheStore.hasCacheEntry(this.entries.get(i).url, this.entries.get(i).path)) {
        this.entries.remove(i);
      } else {
        i++;
      }
    }
  }
}
