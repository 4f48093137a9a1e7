package config;

import android.content.Context;

/** Storage locations of the viewer's content cache. baseDir is set at start-up. */
public final class AppConfig {
    /** Absolute root of the app's storage; the cache paths below are relative to it. */
    public static String baseDir;
    public static String cacheDir = "cache";
    public static String articleDir;
    /** Folder of unpacked editions, relative to baseDir; extractDir is the one being installed. */
    public static String editionRoot = "editions";
    public static String extractDir;
    /** Store the build is for: this build is the Play store one. */
    public static boolean isAmazonStore = false;
    public static boolean isTablet;
    /** Bundled archive (under baseDir) the viewer unpacks on first start; null when there is none. */
    public static String archiveName;
    /** Keep the hotspot overlay bitmap between draws. */
    public static boolean reuseOverlay = true;
    /** Viewer held in portrait. */
    public static boolean lockOrientation = false;
    /** Names stored with a saved viewer state. */
    public static String viewerActivityName = "ViewerActivity";
    public static String viewerActivityClass = "com.pelnetia.shimbun.ui.viewer.ViewerActivity";

    /** Folder of one edition's unpacked files under articleDir. */
    public static String directoryNameFor(String id) {
        return id;
    }

    /** The text of a column of the cursor's current row. */
    public static String getCursorString(android.database.Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /** Cache file of url under the folder of cacheName, relative to baseDir. */
    public static String resolveCachePath(String cacheName, String url) {
        return cacheDir + "/" + cacheName + "/" + fileNameFor(url);
    }

    /** A flat file name that keeps the whole URL path, so equal base names in other folders differ. */
    public static String fileNameFor(String url) {
        return url.replaceFirst("^[a-zA-Z]+://", "").replace('/', '_');
    }

    /** dp in pixels of the context's display, rounded. */
    public static int toPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The cache file of path under key, as the viewer's loaders resolve it. */
    public static String entryPath(String key, String path) {
        return resolveCachePath(key, path);
    }

    public static String fileNameFor(String key, String name) {
        return resolveCachePath(key, name);
    }

    /** Cache folder of one edition (a history entry's path), relative to baseDir. */
    public static String getLocalPath(String label) {
        return cacheDir + "/" + label;
    }

    public static String hashName(String name) {
        return Integer.toHexString(name.hashCode());
    }
}
