package app.session

/** The app-wide component that AppModules keeps as a core single; no caller uses a member of it. */
class AppComponent
