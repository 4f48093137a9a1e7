/*
 * Pairs the shared CacheStore instance with a new EditionXmlHandler; the constructor ignores both
 * of its arguments.
 */
package app.article.sync;

import cachestore.CacheStore;

public final class DownloadRequest {
    public static final CacheStore STORE = CacheStore.INSTANCE;
    public final EditionXmlHandler state = new EditionXmlHandler();

    public DownloadRequest(String cacheName, String cacheUrl) {}
}
