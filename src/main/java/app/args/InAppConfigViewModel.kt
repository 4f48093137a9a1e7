package app.args

import androidx.lifecycle.c1_2
import app.config.PromotionConfig

/**
 * Carries only the PromotionConfig given at construction, with no other state.
 */
class InAppConfigViewModel(val config: PromotionConfig) : c1_2()
