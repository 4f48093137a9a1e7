package app.login

import d8.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the saved credentials into the login form's view model (the continuation argument is unused). */
class LoadSavedCredentialsCoroutine(
    private val viewModel: LoginViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadSavedCredentials()
}
