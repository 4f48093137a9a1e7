/*
 * When playback completes, releases the owner's MediaPlayer through stop and then invokes the
 * caller's completion callback.
 */
package app.audio

import android.media.MediaPlayer

class CompletionListener(
    private val owner: MediaPlayerAudioPlayer,
    private val onCompletion: () -> Unit
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        owner.stop()
        onCompletion.invoke()
    }
}
