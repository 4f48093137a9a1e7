package app.common

/** A page kept in the viewer's page cache (values of ViewerFragment.pageCache). */
class CachedPage
