package app.drag

/** Made once the tablet drag layer has its controller; holds no state. */
class DragLayerInitializer
