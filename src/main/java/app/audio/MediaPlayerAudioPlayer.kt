/*
 * Holds at most one MediaPlayer, created by each play call and released by stop. pause, resume and
 * isPlaying swallow exceptions, so calling them with no player or a released one does nothing.
 * isPlaying returns false in that case.
 */
package app.audio

import android.media.MediaPlayer
import app.logging.Logger

class MediaPlayerAudioPlayer : AudioPlayer {
    private var mediaPlayer: MediaPlayer? = null

    override fun stop() {
        // Failures from stopping or releasing are swallowed; the field is always cleared.
        runCatching {
            mediaPlayer?.let {
                // Wrapped separately so release still runs when stop throws, for example on a
                // player that never started.
                runCatching { it.stop() }
                it.release()
            }
        }
        mediaPlayer = null
    }

    override fun play(path: String, onCompletion: () -> Unit, onError: () -> Unit) {
        // Releases any earlier player before a new one replaces it.
        stop()
        try {
            // Stored as soon as it is created, so stop can release a failed player.
            MediaPlayer().also { mediaPlayer = it }.apply {
                setOnCompletionListener(
                    CompletionListener(
                        this@MediaPlayerAudioPlayer,
                        onCompletion
                    )
                )
                setDataSource(path)
                // Blocks until the source is ready, so start follows immediately.
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Releases the partly set-up player, then reports the failure to the caller.
            stop()
            onError.invoke()
            Logger.log(e)
        }
    }

    override fun resume() {
        runCatching {
            mediaPlayer?.start()
        }
    }

    override fun isPlaying(): Boolean {
        return runCatching {
            mediaPlayer?.isPlaying ?: false
        }.getOrDefault(false)
    }

    override fun pause() {
        runCatching {
            mediaPlayer?.pause()
        }
    }
}
