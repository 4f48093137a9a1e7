package cachestore;

/** Cache settings slot of ZipCacheManager (the field's type; no options are read). */
public final class CacheOptions {
}
