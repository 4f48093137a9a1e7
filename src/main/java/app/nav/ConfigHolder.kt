package app.nav

import com.squareup.moshi.Moshi

object ConfigHolder {
/**
 * One shared instance, created on first access to this file's properties.
 */
val config: Moshi = Moshi.Builder().build()
}
