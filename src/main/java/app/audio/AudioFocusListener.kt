/*
 * Pauses the helper's player when audio focus is lost, permanently or transiently, unless the
 * helper's suppressFocusChange is set. Either way the flag is cleared afterwards. A playing player
 * first causes PLAY to be sent through onStateChange directly, bypassing update, so the helper's
 * state field is left unchanged.
 */
package app.audio

import android.media.AudioManager
import app.viewer.PlayerVisibility

class AudioFocusListener(private val owner: AudioFocusHelper) :
    AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        // Any other focus change, such as a gain, is ignored.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (!owner.suppressFocusChange) {
                    if (owner.player.isPlaying()) {
                        owner.onStateChange?.invoke(PlayerVisibility.PLAY)
                    }
                    if (owner.player.isPlaying()) owner.player.pause()
                }
                owner.suppressFocusChange = false
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (!owner.suppressFocusChange) {
                    if (owner.player.isPlaying()) {
                        owner.onStateChange?.invoke(PlayerVisibility.PLAY)
                    }
                    if (owner.player.isPlaying()) owner.player.pause()
                }
                owner.suppressFocusChange = false
            }
        }
    }

}
