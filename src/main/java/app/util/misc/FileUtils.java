package app.util.misc;

import java.io.File;

import config.AppConfig;

/** File helpers for paths relative to AppConfig.baseDir. */
public final class FileUtils {

    public static File getFile(String path) {
        return new File(AppConfig.baseDir, path);
    }

    public static boolean fileExists(String path) {
        return getFile(path).isFile();
    }

    public static long fileLength(String path) {
        return getFile(path).length();
    }

    public static boolean deleteFile(String path) {
        return getFile(path).delete();
    }

    /** Last segment of a path or URL; the "" literal when it has no '/'. */
    public static String fileNameOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(slash + 1);
    }
}
