/*
 * Holds a Context argument that the constructor takes but never stores.
 */
package app.session

import android.content.Context

class AppContextHolder(context: Context)
