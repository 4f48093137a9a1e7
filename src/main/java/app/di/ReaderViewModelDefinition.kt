/*
 * Creates an InAppConfigViewModel by passing the PromotionConfig resolved from the Koin scope as
 * its _promotionConfig argument, the only value it receives here.
 */
package app.di

import app.args.InAppConfigViewModel
import app.config.PromotionConfig
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ReaderViewModelDefinition : Lambda<InAppConfigViewModel>(2), Function2<KoinScope, KoinParams, InAppConfigViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): InAppConfigViewModel {
        return InAppConfigViewModel(
            _promotionConfig = scope.get<PromotionConfig>()
        )
    }
}
