package app.common

/** Where thumbnail bitmaps may be kept between loads. */
class ThumbnailOptions {
    var useMemoryCache = false
    var useDiskCache = false
}
