/*
 * Sets an endpoint attribute to a one-element list holding the value.
 */
package app.nav

import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile

fun EndpointProfile.putSingleAttribute(forKey: String, value: String) {
    addAttribute(forKey, listOf(value))
}
