package app.splash

/**
 * The splash screen: the terms dialog (its target fragment) asks it to run the start sequence again
 * once the terms are agreed.
 */
interface SplashStarter {
    fun startLoading()
}
