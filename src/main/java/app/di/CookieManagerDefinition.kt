/*
 * Wraps Android's process-wide WebView CookieManager in a new CookieStore, so the cookies the
 * store reads and writes are the same ones the app's WebViews use.
 */
package app.di

import android.webkit.CookieManager
import app.data.local.CookieStore
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object CookieManagerDefinition : Lambda<CookieStore>(2), Function2<KoinScope, KoinParams, CookieStore> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): CookieStore {
        val screenModule: Module = app.di.screenModule
        val sessionCookieNames: Any = CookieStore.SESSION_COOKIE_NAMES
        // getInstance returns the shared singleton rather than a fresh manager.
        val manager: CookieManager = CookieManager.getInstance()
        val cookieStore: CookieStore = CookieStore(cookieManager = manager)
        return cookieStore
    }
}
