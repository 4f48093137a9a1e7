package app.login

import d8.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The login form's submit as a coroutine block (the continuation argument is unused). */
class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val loginId: String,
    private val password: String,
    private val autoLogin: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.login(loginId, password, autoLogin)
}
