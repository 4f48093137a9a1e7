package app.session

/**
 * 何もしない実装
 */
class NullSessionHandler : SessionHandler
