/*
 * Runs once the media player is prepared. It fills in the duration text and the seek bar range,
 * and marks the layout prepared. It then applies any seek asked for while loading, ends the
 * loading state and starts the repeating buffer update.
 */
package app.viewer3;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoControlsLayout videoLayout;

    public PreparedListener(final VideoControlsLayout vl) {
        videoLayout = vl;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        videoLayout.videoView.getBufferPercentage();
        videoLayout.durationText.setText(videoLayout.formatTime(videoLayout.getDuration()));
        videoLayout.seekBar.setMax(videoLayout.getDuration());
        videoLayout.prepared = true;
        // -1 means no seek is waiting.
        if (videoLayout.pendingSeek != -1) {
            videoLayout.seekTo(videoLayout.pendingSeek);
            videoLayout.pendingSeek = -1;
        }
        videoLayout.setLoading(false);
        videoLayout.updateHandler.post(videoLayout.updateProgressTask);

    }
}
