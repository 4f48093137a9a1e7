/*
 * Button click handler that publishes an open-link result carrying the button's open method and
 * URL to its dialog fragment, then dismisses that dialog.
 */
package com.pelnetia.shimbun.ui.dialog

import android.widget.Button
import app.settings.model.MessagingLaunchLinkButton

class MessagingDialogButtonListener(
    private val fragment: RemoteConfigMessagingDialogFragment,
    private val messageContent: MessagingLaunchLinkButton
) : Function1<Button, Unit> {

  override fun invoke(view: Button) {
    fragment.publishResult(DialogResult.OpenLinkResult(messageContent.openMethod, messageContent.url!!))
    fragment.dismiss()
  }
}
