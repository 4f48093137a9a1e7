/*
 * Playback contract implemented by MediaPlayerAudioPlayer; play reports completion or failure
 * through callbacks.
 */
package app.audio

interface AudioPlayer {
    fun play(path: String, onCompletion: () -> Unit, onError: () -> Unit)
    fun isPlaying(): Boolean
    fun pause()
    fun resume()
    fun stop()
}
