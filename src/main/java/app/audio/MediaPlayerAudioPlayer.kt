package app.audio

import android.media.MediaPlayer
import app.logging.Logger

class MediaPlayerAudioPlayer : AudioPlayer {
    private var mediaPlayer: MediaPlayer? = null

    override fun stop() {
        // Failures from stopping or releasing are swallowed; the field is cleared only when both
        // succeed.
        runCatching {
            mediaPlayer?.let {
                it.stop()
                it.release()
            }
            mediaPlayer = null
        }
    }

    override fun play(path: String, onCompletion: () -> Unit, onError: () -> Unit) {
        // Only one MediaPlayer is held at a time; any earlier one is released first.
        stop()
        try {
            val mp = MediaPlayer().apply {
                setOnCompletionListener(
                    CompletionListener(
                        this@MediaPlayerAudioPlayer,
                        onCompletion
                    )
                )
                setDataSource(path)
                // prepare is synchronous and blocks the caller until the source is ready.
                prepare()
                start()
            }
            // Assigned only after start succeeds, so a failed player is never stored.
            mediaPlayer = mp
        } catch (e: Exception) {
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

    /**
     * False when nothing is loaded or the player's state makes isPlaying throw.
     */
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
