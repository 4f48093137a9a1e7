/*
 * Keeps a promotion config and the local data store together.
 */
package config

import app.config.PromotionConfig
import app.data.local.LocalDataStore

class ConfigHolder(val config: PromotionConfig, val localDataStore: LocalDataStore)
