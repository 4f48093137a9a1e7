package app.nav

import com.squareup.moshi.Moshi

/**
 * One shared instance, created on first access to this object.
 */
object ConfigHolder {
    val config: Moshi = Moshi.Builder().build()
}
