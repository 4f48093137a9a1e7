/*
 * Creates a TextArticleActivityViewModel whose editionRepository parameter receives the
 * TextArticleRepository from the Koin scope; that repository is the only dependency passed.
 */
package app.di

import app.repository.TextArticleRepository
import app.textarticle.TextArticleActivityViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ProfileViewModelDefinition : Lambda<TextArticleActivityViewModel>(2), Function2<KoinScope, KoinParams, TextArticleActivityViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): TextArticleActivityViewModel {
        return TextArticleActivityViewModel(editionRepository = scope.get<TextArticleRepository>())
    }
}
