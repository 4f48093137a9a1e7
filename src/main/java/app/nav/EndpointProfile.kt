package app.nav

import bi.q_2
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile

fun EndpointProfile.putSingleAttribute(forKey: String, value: String) {
    // addAttribute takes several values, so the single value is wrapped in a one-element
    // collection.
    addAttribute(forKey, q_2.c(arrayOf(value)))
}
