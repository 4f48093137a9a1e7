/*
 * Builds a SharedPrefsHolder around the Android preferences file named "app-preference", opened
 * with mode 0, using the Context that ContextProvider2 obtains from the Koin scope.
 */
package app.di

import android.content.Context
import app.data.local.SharedPrefsHolder
import app.util.ContextProvider2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object AppPreferencesDefinition : Lambda<SharedPrefsHolder>(2), Function2<KoinScope, KoinParams, SharedPrefsHolder> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): SharedPrefsHolder {
        val context: Context = ContextProvider2.provideContext(scope = scope)
        val screenModule: Module = app.di.screenModule
        // Android returns the same preferences object for the same name within a process, so every
        // holder built here sees one shared file.
        val sharedPrefsHolder: SharedPrefsHolder =
            SharedPrefsHolder(prefs = context.getSharedPreferences("app-preference", 0))
        return sharedPrefsHolder
    }
}
