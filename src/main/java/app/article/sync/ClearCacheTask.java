/*
 * Deletes a cached directory and the stored state that goes with it. run does nothing while path
 * is null. Otherwise it deletes that directory and then does one of two things. When clearAll is
 * set, it wipes nearly all preferences, the browse history and the listed downloads. When it is
 * not set, it removes only the per-edition keys and history entries for editionId.
 */
package app.article.sync;

import android.content.SharedPreferences;

import java.util.Set;

import app.download2.BrowseHistory;
import app.download2.CallbackTask;
import app.download2.DownloadHistory;
import app.download2.PreferenceKeys;
import app.download2.Preferences;

import app.resource.ZipCacheManager;

import app.util.misc.FileUtils;

/**
 * Utility to remove a particular edition, or the whole cache, from local storage
 */
public final class ClearCacheTask extends CallbackTask {

    public String path;
    public String editionId;

    /**
     * run resets this after one full clear, so each full clear needs the flag set again.
     */
    public boolean clearAll = false;

    public void run() {

        if (path != null) {

            FileUtils.deleteDirectory(path);

            if (clearAll) {
                clearAll = false;
                // Only the keys in PreferenceKeys.keys and DEFAULT_TALBETIX are kept; every other
                // preference is removed.
                Set<String> keysToRemove = Preferences.prefs.getAll().keySet();
                for (String key : PreferenceKeys.keys) {
                    keysToRemove.remove(key);
                }

                keysToRemove.remove("DEFAULT_TALBETIX");
                SharedPreferences.Editor edit = Preferences.prefs.edit();
                for (String key : keysToRemove) {
                    // Each key is committed on its own.
                    edit.remove(key).commit();
                }

                Preferences.writeString("BrowseHistory", "");
                // Both the stored history string and the in-memory instance field are cleared.
                BrowseHistory.instance = null;
                ZipCacheManager cacheManager = ZipCacheManager.getInstance();
                // The download list is read before its key is removed below. In the reverse order,
                // readString would return the empty default and nothing would be removed.
                cacheManager.removeDownloads(Preferences.readString("ContentDownloadList", ""));
                cacheManager.downloadList = null;
                Preferences.remove("ContentDownloadList");
            } else {
                // Keys are the prefix followed by the edition id; for example, id E1 gives
                // revisionE1.
                Preferences.remove("revision_last_modified" + editionId);
                Preferences.remove("revision" + editionId);
                Preferences.remove("root_last_modified" + editionId);

                Preferences.remove("article_download_timeout" + editionId);
                Preferences.remove("richmedia_download_timeout" + editionId);
                Preferences.remove("richmedia_parse_exception" + editionId);
                Preferences.remove("article_download_404" + editionId);
                Preferences.remove("toolbox_screen_x" + editionId);
                Preferences.remove("toolbox_screen_y" + editionId);

                DownloadHistory.getInstance().remove(editionId);
                BrowseHistory.getInstance().remove(editionId);
                ZipCacheManager.getInstance().removeDownload(editionId);
            }
        }
    }
}
