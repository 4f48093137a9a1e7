package app.audio

import android.media.AudioManager

/** Focus listener for the abandon request: focus changes there need no handling. */
class AudioFocusIgnoreListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {}
}
