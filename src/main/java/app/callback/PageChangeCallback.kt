package app.callback

/** Told of page changes in the viewer. */
interface PageChangeCallback
