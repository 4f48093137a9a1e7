/*
 * ViewModel that holds the PromotionConfig given at construction.
 */
package app.args

import androidx.lifecycle.ViewModel
import app.config.PromotionConfig

class InAppConfigViewModel(val config: PromotionConfig) : ViewModel()
