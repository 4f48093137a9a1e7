/*
 * Wraps one SharedPreferences. The Context constructor opens the private file app-preference, and
 * the primary constructor takes any instance.
 */
package app.data.local

import android.content.Context
import android.content.SharedPreferences

/** The app's SharedPreferences file "app-preference". */
class SharedPrefsHolder(prefs: SharedPreferences) {
    val sharedPreferences: SharedPreferences = prefs

    constructor(context: Context) : this(context.getSharedPreferences("app-preference", Context.MODE_PRIVATE))
}
