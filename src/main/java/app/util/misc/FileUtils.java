/*
 * Relative paths resolve under AppConfig.baseDir, as it stands at call time, through getFile,
 * which most methods use; absolute paths pass through.
 */
package app.util.misc;

import java.io.File;

import config.AppConfig;

/** File helpers for paths relative to AppConfig.baseDir (absolute paths are taken as they are). */
public final class FileUtils {

    public static File getFile(String path) {
        // With baseDir /data/files, "cache/a.zip" becomes /data/files/cache/a.zip, while
        // "/sdcard/a.zip" stays as it is.
        return new File(path).isAbsolute() ? new File(path) : new File(AppConfig.baseDir, path);
    }

    public static boolean fileExists(String path) {
        return getFile(path).isFile();
    }

    public static long fileLength(String path) {
        // File.length() gives 0 for a missing file, so this cannot tell a missing file from an
        // empty one.
        return getFile(path).length();
    }

    public static boolean deleteFile(String path) {
        return getFile(path).delete();
    }

    /** Last segment of a path or URL; the "" literal when it has no '/'. */
    public static String fileNameOf(String path) {
        int slash = path.lastIndexOf('/');
        // For "a/b/c.pdf" the last slash is at index 3, so the result is "c.pdf".
        return slash < 0 ? "" : path.substring(slash + 1);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static boolean removeFile(String path) {
        return deleteFile(path);
    }

    public static String toPath(String path) {
        return getFile(path).getAbsolutePath();
    }

    public static String resolvePath(String path) {
        return toPath(path);
    }

    public static boolean exists(String path) {
        return getFile(path).exists();
    }

    public static boolean dirExists(String path) {
        return getFile(path).isDirectory();
    }

    public static boolean makeDirs(String path) {
        return getFile(path).mkdirs();
    }

    public static long getDirectorySize(String path) {
        // listFiles() gives null for a missing path or a plain file, which the loop condition
        // treats as empty, so the size is 0.
        File[] files = getFile(path).listFiles();
        long size = 0;
        for (int i = 0; files != null && i < files.length; i++) {
            size += files[i].isDirectory() ? getDirectorySize(files[i].getPath()) : files[i].length();
        }
        return size;
    }

    public static void deleteDirectory(String path) {
        app.resource.ZipCacheManager.deleteRecursively(getFile(path));
    }
}
