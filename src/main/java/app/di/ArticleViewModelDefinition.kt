/*
 * Creates a TermsDialogViewModel whose repository argument is the LocalDataStore resolved from the
 * Koin scope, so the view model reads and writes through that store.
 */
package app.di

import app.data.local.LocalDataStore
import app.splash.TermsDialogViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ArticleViewModelDefinition : Lambda<TermsDialogViewModel>(2), Function2<KoinScope, KoinParams, TermsDialogViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): TermsDialogViewModel {
        return TermsDialogViewModel(repository = scope.get<LocalDataStore>())
    }
}
