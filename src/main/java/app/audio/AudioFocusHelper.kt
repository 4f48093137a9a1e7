/*
 * Requests and abandons media audio focus for speech playback, and publishes player visibility
 * states to one callback. On API 26 and later it builds an AudioFocusRequest with media usage,
 * speech content and delayed gain allowed, attached to one lazily created AudioFocusListener. That
 * listener reads player, suppressFocusChange and onStateChange back from this object. Older APIs
 * use the stream-based call with no listener. abandonFocus releases focus and then stops the
 * player, and update stores a state before invoking the callback.
 */
package app.audio

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import app.viewer.PlayerVisibility

class AudioFocusHelper(
    audioPlayer: MediaPlayerAudioPlayer,
    val audioManager: AudioManager?
) {
    val player: AudioPlayer = audioPlayer
    var onStateChange: ((PlayerVisibility) -> Unit)? = null

    /**
     * When true, the next loss or transient loss is ignored by AudioFocusListener, which then
     * resets this to false, so one set covers only one focus change.
     */
    var suppressFocusChange: Boolean = false

    /** Set when the user asks to resume playback. */
    var playRequested: Boolean = false

    /** The focus listener shared by the request and abandon calls on API 26 and later. */
    private val focusListener by lazy { AudioFocusListener(this) }

    /** The last player state published through [update]. */
    var state: PlayerVisibility = PlayerVisibility.STOP
        private set

    /** Publishes [state] to [onStateChange]. */
    fun update(state: PlayerVisibility) {
        this.state = state
        onStateChange?.invoke(state)
    }

    /**
     * Uses the audioManager passed in rather than the field; when it is null, no request is made.
     */
    fun requestFocus(audioManager: AudioManager?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(
                        focusListener
                    )
                    .build()
            audioManager?.requestAudioFocus(focusRequest)
        } else {
            // No listener is passed here, so below API 26 focus losses never reach
            // AudioFocusListener.
            audioManager?.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    fun abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Rebuilt with the same attributes and the same shared listener as the request in
            // requestFocus.
            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(
                        focusListener
                    )
                    .build()
            audioManager?.abandonAudioFocusRequest(focusRequest)
        } else {
            audioManager?.abandonAudioFocus(null)
        }
        // Runs on both API paths, even when audioManager is null.
        player.stop()
    }
}
