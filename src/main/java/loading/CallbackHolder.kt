package loading

/** Holds a loading view's callback. */
class CallbackHolder(val callback: LoadingViewCallback)
