/*
 * Keeps the cache directory under a size limit by deleting whole directories, oldest first. run
 * measures the directory in megabytes. While it is over maxSizeMb, run removes the least recently
 * modified subdirectory other than the one for the currently displayed label. It then clears the
 * revision preferences and history entries of the edition whose download path matches, and
 * measures again. The loop stops when the size is within the limit or no other directory is left.
 */
package app.article.sync;

import java.io.File;

import app.download2.BrowseHistory;
import app.download2.CallbackTask;
import app.download2.DownloadHistory;
import app.download2.Preferences;

import app.resource.DisplayUtils;
import app.resource.ZipCacheManager;

import app.util.misc.FileUtils;

import config.AppConfig;

public final class CacheTrimTask extends CallbackTask {

    /**
     * Limit in megabytes; the default is 1024 MB.
     */
    public static float maxSizeMb = 1024;

    public void run() {

        long cacheSize = FileUtils.getDirectorySize(AppConfig.cacheDir);
        // Bytes to megabytes: 1,610,612,736 bytes divided by 1,048,576 gives 1536, which is over
        // the default 1024, so trimming starts.
        float current = (float) cacheSize / ((float) (1024 * 1024));

        while (current > maxSizeMb) {
            String current_edition = AppConfig.getLocalPath(DisplayUtils.INSTANCE.label);
            String lastCachedEdition = findOldestDirectory(AppConfig.cacheDir, current_edition);
            // With only the current edition left there is nothing to delete, so the loop ends here
            // instead of repeating.
            if (lastCachedEdition == null) {
                break;
            }

            String editionID = null;
            FileUtils.deleteDirectory(lastCachedEdition);
            for (int i = 0; i < DownloadHistory.getInstance().entries.size(); i++) {
                String path_entry = AppConfig.getLocalPath(DownloadHistory.getInstance().entries.get(i).path);
                // Matching is by local path; if several entries match, the last one's url is used.
                if (path_entry.equals(lastCachedEdition)) {
                    editionID = DownloadHistory.getInstance().entries.get(i).url;
                }
            }
            if (editionID!=null) {
                Preferences.remove("revision_last_modified" + editionID);
                Preferences.remove("revision" + editionID);
                Preferences.remove("root_last_modified" + editionID);
                DownloadHistory.getInstance().remove(editionID);
                BrowseHistory.getInstance().remove(editionID);
            }
            cacheSize = FileUtils.getDirectorySize(AppConfig.cacheDir);
            current = (float) cacheSize / ((float) (1024 * 1024));
            ZipCacheManager.getInstance().removeDownload(editionID);
        }
    }

    /**
     * Returns the path, relative to AppConfig.baseDir, of the subdirectory of parentDirPath with
     * the smallest lastModified, skipping ignore. It returns null when the parent does not exist
     * or holds no other subdirectory, and on equal times the first one listed is kept.
     */
    private static String findOldestDirectory(String parentDirPath, String ignore) {

        boolean exists = FileUtils.exists(parentDirPath);
        if (!exists) return null;

        String resolved = FileUtils.resolvePath(parentDirPath);

        File parent = new File(resolved);
        File dirs[] = parent.listFiles();

        File oldest = null;

        for (File f : dirs) {
            if (!f.isDirectory()) continue;
            if (f.getAbsolutePath().equals(FileUtils.resolvePath(ignore))) continue;
            if ((oldest == null) || (oldest.lastModified() > f.lastModified())) {
                oldest = f;
            }
        }

        String res = null;
        if (oldest != null) {
            String oldpath = oldest.getAbsolutePath();
            String rootPath = AppConfig.baseDir;
            // Stripping the base directory and slash gives the same relative form that run
            // compares with AppConfig.getLocalPath values.
            res = oldpath.replace(rootPath + "/", "");
        }
        return res;
    }
}
