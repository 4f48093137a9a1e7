/*
 * Acts as a fragment result listener that turns the image message dialog's result bundle into
 * callbacks. It checks three boolean flags separately, so one result can fire the click, cancel
 * and dismiss callbacks in that order.
 */
package com.pelnetia.shimbun.ui.dialog

import android.os.Bundle

class CommonMessageResultHandler (private val onClick: ((Any?) -> Unit)? = null,
                                  private val onCancel: ((Any?) -> Unit)? = null,
                                  private val onDismiss: ((Any?) -> Unit)? = null
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        // Any other request key is ignored, and a missing flag reads as false, so its callback is
        // skipped.
        when (requestKey) {
            "COMMON_MESSAGE_WITH_IMAGE_DIALOG_REQUEST_CODE" -> {

                val clickButton = bundle.getBoolean("CLICK_BUTTON")
                if (clickButton) {
                    onClick?.invoke(payload)
                }

                val cancelDialog = bundle.getBoolean("CANCEL_DIALOG")
                if (cancelDialog) {
                    onCancel?.invoke(payload)
                }

                val dismissDialog = bundle.getBoolean("DISMISS_DIALOG")
                if (dismissDialog) {
                    onDismiss?.invoke(payload)
                }
            }
        }

    }

    // Payload handed to the callbacks
    private val payload: Any? = null

}
