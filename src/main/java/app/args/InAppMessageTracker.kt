/*
 * Pairs a CompositeAnalytics instance with the in-app message screen type.
 */
package app.args

import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen

class InAppMessageTracker(val appAnalytics: CompositeAnalytics) {
    val eventType = Screen.IN_APP_MESSAGE
}
