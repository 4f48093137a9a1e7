/*
 * Video overlay that implements the media controller contract over a video view and drives its own
 * controls bar: play, rewind, fast forward, fullscreen, seek bar and time labels. Two handlers
 * keep it current. One repeats every 500 ms to move the seek bar and elapsed time while the user
 * isn't dragging. The other shows the bar and hides it 9 s later. Touches go to a gesture detector
 * that toggles the bar or turns the viewer's page. The views, formatter and builder must be
 * assigned before any listener or timer runs.
 */
package app.viewer3;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelnetia.shimbun.android.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;

import app.download2.DialogHelper;
import jp.belralin.dxviewer.views.ViewerView;

public final class VideoControlsLayout extends RelativeLayout implements MediaController.MediaPlayerControl, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public RelativeLayout videoContainer;
    public final Context context;
    public VideoView videoView;
    public LinearLayout controlsBar;
    public ImageButton fastForwardButton;
    public ImageButton rewindButton;
    public ImageButton playButton;
    public ImageButton fullscreenButton;
    public SeekBar seekBar;
    public ProgressBar loadingBar;
    public Handler updateHandler;
    public TextView currentTimeText;
    public TextView durationText;
    /**
     * Buffered share from 0 to 100, refreshed by the buffer task and returned by
     * getBufferPercentage.
     */
    public int bufferPercent = 0;
    /**
     * True while the video container fills the layout; selects how single taps and the fullscreen
     * button behave.
     */
    public boolean fullscreen = false;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * Layout of the controls bar; its bottom margin is zeroed in fullscreen and set to the footer
     * height otherwise.
     */
    public RelativeLayout.LayoutParams footerLayoutParams;
    /**
     * Layout the video container goes back to when fullscreen is left.
     */
    public RelativeLayout.LayoutParams fullLayoutParams;
    public final ControlsHandler controlsHandler = new ControlsHandler(this);
    public final ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * True while the user drags the seek bar, so the progress handler doesn't move the thumb under
     * the finger.
     */
    public boolean seeking = false;
    /**
     * Static, so setting it stops every instance: both handlers and the buffer task return at
     * their next run without requeuing.
     */
    public static boolean released = false;
    public ViewerView viewer;
    /**
     * Set by the prepared listener; until then, a player error is shown to the user as a timeout
     * dialog.
     */
    public boolean prepared = false;
    /**
     * Position in ms to seek to once prepared; -1 means none.
     */
    public int pendingSeek = -1;
    /** Whether playback runs; the viewer clears it when it pauses. */
    public boolean playing;
    /** The media player, dropped when the viewer leaves the page. */
    public MediaPlayer player;

    /** Shows the controls bar (it hides itself 9 s later) or hides it. */
    public void showController(boolean show) {
        controlsHandler.sendEmptyMessage(show ? SHOW_PLAYER : HIDE_PLAYER);
    }
    /**
     * Duration in ms, read once by getDuration; -1 means not read yet, so a new video needs it put
     * back to -1.
     */
    public int cachedDuration = -1;
    /**
     * Feeds taps and flings from both touch listeners to GestureListener.
     */
    public final GestureDetector gestureDetector;

    // Click listener for play/pause button
    public final View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    };
    // Click listener for fast forward button
    public final View.OnClickListener fastForwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            // Example: at 58,500 ms of a 59,000 ms video, adding 1000 gives 59,500, clamped to
            // 59,000. The bar and label are set at once rather than waiting for the next 500 ms
            // update.
            pos += 1000;
            if (pos >= duration) pos = duration;
            seekTo(pos);
            seekBar.setProgress(pos);
            currentTimeText.setText(formatTime(pos));
        }
    };
    // Click listener for rewind button
    public final View.OnClickListener rewindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int pos = videoView.getCurrentPosition();
            // Example: at 600 ms, subtracting 1000 gives -400, clamped to 0.
            pos -= 1000;
            if (pos < 0) pos = 0;
            seekTo(pos);
            seekBar.setProgress(pos);
            currentTimeText.setText(formatTime(pos));
        }
    };
    // Click listener for fullscreen toggle button
    public final View.OnClickListener fullscreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!fullscreen) {
                        fullscreen = true;
                        // On entering, the container fills the parent and the bar stays hidden
                        // until a tap shows it.
                        videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        footerLayoutParams.bottomMargin = 0;
                        controlsBar.setLayoutParams(footerLayoutParams);
                        controlsBar.setVisibility(GONE);
                    } else {
                        fullscreen = false;
                        videoContainer.setLayoutParams(fullLayoutParams);
                        footerLayoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.yappa_size_height_footer);
                        controlsBar.setLayoutParams(footerLayoutParams);
                        controlsBar.setVisibility(VISIBLE);
                        // Dropping queued show and hide messages keeps a pending 9 s hide from
                        // hiding the bar after fullscreen is left.
                        controlsHandler.removeMessages(HIDE_PLAYER);
                        controlsHandler.removeMessages(SHOW_PLAYER);
                    }
                }

            });
        }
    };
    // Touch listener forwarding events to the gesture detector
    public final OnTouchListener videoTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true claims every touch so the detector sees whole gestures, including the
            // down event it needs for flings.
            gestureDetector.onTouchEvent(event);
            return true;
        }
    };

    // Touch listener forwarding events to the gesture detector
    public final View.OnTouchListener controlsTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
    };

    // Change listener for seek bar
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (videoView==null) return;
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // Seeks on every drag step, not only when the finger lifts.
            seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
        }
    };
    // Message that shows the controls bar
    private static final int SHOW_PLAYER = 2;
    // Message that hides the controls bar
    private static final int HIDE_PLAYER = 3;

    /**
     * Holds the layout only weakly, so queued messages don't keep a discarded layout alive.
     */
    public static final class ControlsHandler extends Handler {
        public final WeakReference<VideoControlsLayout> viewerRef;

        public ControlsHandler(final VideoControlsLayout view) {
            viewerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (released) return;
            final VideoControlsLayout psv = viewerRef.get();
            switch (msg.what) {
                case SHOW_PLAYER:
                    if (psv != null) {
                        psv.controlsBar.setVisibility(VISIBLE);
                    }
                    // The hide is queued even when the layout is gone. Each SHOW replaces any
                    // queued hide with one 9 s later.
                    removeMessages(HIDE_PLAYER);
                    sendMessageDelayed(obtainMessage(HIDE_PLAYER), 9000);
                    break;
                case HIDE_PLAYER:
                    if (psv != null) {
                        psv.controlsBar.setVisibility(GONE);
                    }
                    break;
            }
        }
    }

    // Updates buffer progress and duration every 500 ms
    public final Runnable updateProgressTask = new Runnable() {

        @Override
        public void run() {
            if (released) return;
            bufferPercent = videoView.getBufferPercentage();
            durationText.setText(formatTime(getDuration()));
            // Buffered percent is scaled to the seek bar's millisecond range; for example, 40
            // percent of 120,000 ms gives 48,000.
            seekBar.setSecondaryProgress(bufferPercent * getDuration() / 100);
            // Reposts on the controls handler, so it repeats every 500 ms until released is set.
            controlsHandler.postDelayed(this, 500);
        }
    };

    // Used to update playback progress
    private static final int PROGRESS_UPDATE = 1;
    public static final class ProgressHandler extends Handler {
        public final WeakReference<VideoControlsLayout> viewerRef;

        public ProgressHandler(final VideoControlsLayout view) {
            viewerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Returning here is the only way the update loop ends. Otherwise the update is
            // requeued every 500 ms, even when the layout has been collected.
            if (released) return;
            final VideoControlsLayout volley = viewerRef.get();
            switch (msg.what) {
                case PROGRESS_UPDATE:
                    if (volley != null && volley.videoView != null && !volley.seeking) {
                        int pos = volley.getCurrentPosition();
                        volley.currentTimeText.setText(volley.formatTime(pos));
                        volley.seekBar.setProgress(pos);
                    }
                    sendMessageDelayed(obtainMessage(PROGRESS_UPDATE), 500);
                    break;
            }
        }
    }

    /**
     * Only the context, viewer and gesture detector are set here; the views come from whoever
     * builds the layout.
     */
    public VideoControlsLayout(final Activity video, final ViewerView viewer) {
        super(video);
        this.context = video;
        this.viewer = viewer;
        gestureDetector = new GestureDetector(new GestureListener());
    }

    /**
     * Disables every control while loading so no play or seek reaches an unprepared player; the
     * prepared listener calls it with false.
     */
    public void setLoading(final boolean loading) {
        if (loading) {
            loadingBar.setVisibility(VISIBLE);
            playButton.setEnabled(false);
            fastForwardButton.setEnabled(false);
            rewindButton.setEnabled(false);
            seekBar.setEnabled(false);

        } else {
            loadingBar.setVisibility(GONE);
            playButton.setEnabled(true);
            fastForwardButton.setEnabled(true);
            rewindButton.setEnabled(true);
            seekBar.setEnabled(true);
        }
    }


    /**
     * Example: 3,725,000 ms gives 3725 s, shown as 1:02:05; 65,000 ms gives 01:05.
     */
    public String formatTime(final int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        // formatter must write into formatBuilder. Clearing the builder here is what keeps each
        // result from carrying the text of earlier calls.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Resets the icon to play, matching the play/pause listener, which checks isPlaying on the
        // next click.
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // Only errors before preparation are reported, as a timeout. Returning true marks the
        // error handled, so the player doesn't go on to call onCompletion.
        if ( !prepared ) {
            DialogHelper.showDialog(context, context.getResources().getString(R.string.yappa_timeout_title), context.getResources().getString(R.string.yappa_timeout_message),
                new EmptyRunnable());
        }
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }


    @Override
    public void pause() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        videoView.pause();
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public void start() {
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        // Color 0 is fully transparent, so the video frames show through the view's background.
        videoView.setBackgroundColor(0);
        videoView.start();
        // Starts the 500 ms position updates handled by ProgressHandler.
        progressHandler.sendEmptyMessage(PROGRESS_UPDATE);
    }

    @Override
    public void seekTo(final int pos) {
        videoView.seekTo(pos);
    }

    @Override
    public int getDuration() {
        // The first call reads the video view and later calls reuse that value, so a call made
        // before the video is prepared fixes whatever it returns then.
        if (cachedDuration == -1) cachedDuration = videoView.getDuration();
        return cachedDuration;
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }


    /**
     * Turns single taps and horizontal flings on the video or the controls into bar and page
     * actions.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            // Single-tap confirmation waits until a double tap is ruled out. In fullscreen it
            // toggles this layout's bar; otherwise it asks the viewer to show its own controls.
            if (fullscreen) {
                if (controlsBar.getVisibility() == VISIBLE) {
                    controlsHandler.sendEmptyMessage(HIDE_PLAYER);
                } else {
                    controlsHandler.sendEmptyMessage(SHOW_PLAYER);
                }
            } else viewer.showControls();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (loadingBar != null) {
                int visibility = loadingBar.getVisibility();
            }
            boolean result = false;
            try {
                float diffX = e2.getX() - e1.getX();
                // Example: a 200 px swipe at 300 px/s passes both limits and, with positive
                // velocity, navigates with 1; a 150 px swipe is ignored. The result is always
                // false.
                if (Math.abs(diffX) > 180 && Math.abs(velocityX) > 50) {
                    if (velocityX > 0) {
                        viewer.navigatePage(1);
                    } else {
                        viewer.navigatePage(0);
                    }
                }
            } catch (Exception exception) {
                exception.getMessage();
            }
            return result;
        }
    }
}
