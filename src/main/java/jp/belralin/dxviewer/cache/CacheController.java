package jp.belralin.dxviewer.cache;

import java.io.File;

import config.AppConfig;

/** Checks the room left for the content cache. */
public final class CacheController {

    public static class CacheControllerNotEnoughSpaceException extends Exception {
    }

    /** Throws when the storage under baseDir has less than bytes free (-1: length unknown). */
    public static void ensureSpace(long bytes) throws CacheControllerNotEnoughSpaceException {
        if (new File(AppConfig.baseDir).getUsableSpace() < bytes) {
            throw new CacheControllerNotEnoughSpaceException();
        }
    }

    /** Bytes written to the cache outside CacheStore (zip entries). */
    public static long tracked;

    public static synchronized void track(long bytes) {
        tracked += bytes;
    }
}
