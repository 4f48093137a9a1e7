package app.listener

/** Told of the viewer's events. */
interface ViewerEventListener
