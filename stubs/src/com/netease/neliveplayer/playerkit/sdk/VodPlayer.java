// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk): a plain stand-in that lets the code run, no decoding.
package com.netease.neliveplayer.playerkit.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.neliveplayer.playerkit.sdk.model.AutoRetryConfig;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A video-on-demand player that keeps real playback state but decodes and draws nothing.
 *
 * <p>The position advances with the clock while playing (SystemClock.uptimeMillis, the clock of
 * the main thread's Handler). Every video has the nominal duration {@link #NOMINAL_DURATION_MS}
 * (3 minutes), since there is no decoder to read a real one; getDuration() reports 0 until the
 * first start(). At the end the video replays as VideoOptions.loopCount says (-1: forever), else
 * playback stops there.
 *
 * <p>Observers are called on the main thread, always posted: the first frame is "rendered" on the
 * first start(), a seek completes right after seekTo(), and progress is reported about once a
 * second while playing. There is no network, so there are no buffering events and no errors (and
 * so no retries).
 */
public class VodPlayer {

    /** The duration every video is given: 3 minutes. */
    static final long NOMINAL_DURATION_MS = 3 * 60 * 1000L;
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    /** The address this player plays (nothing is fetched from it). */
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VodPlayerObserver> observers = new CopyOnWriteArrayList<>();

    private int loopsLeft;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private boolean firstFrameShown;
    /** The position, in ms, at anchorTime. */
    private long position;
    private long anchorTime;

    private boolean mute;
    private int bufferSize;
    private AdvanceTextureView renderView;
    private VideoScaleMode scaleMode = VideoScaleMode.NONE;
    private AutoRetryConfig autoRetryConfig;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            advance();
            long current = position;
            long duration = getDuration();
            float percent = duration > 0 ? current * 100f / duration : 0f;
            for (VodPlayerObserver observer : observers) {
                observer.onCurrentPlayProgress(current, duration, percent, current);
            }
            if (playing) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    VodPlayer(String url, VideoOptions options) {
        this.url = url;
        this.loopsLeft = options.loopCount;
        this.bufferSize = options.bufferSize;
    }

    /** Attaches the view to render into (null detaches it) and how the picture fits it. */
    public void setupRenderView(AdvanceTextureView view, VideoScaleMode mode) {
        this.renderView = view;
        this.scaleMode = mode != null ? mode : VideoScaleMode.NONE;
    }

    /**
     * The flag is only stored, and since this stub produces no sound, muting changes nothing,
     * while the real player silences its audio.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setBufferSize(int size) {
        this.bufferSize = size;
    }

    public void setAutoRetryConfig(AutoRetryConfig config) {
        this.autoRetryConfig = config;
    }

    /** Adds the observer, or removes it when register is false. */
    public void registerPlayerObserver(VodPlayerObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public boolean isPlaying() {
        advance();
        return playing;
    }

    /** Plays from the current position; after the end of the video, from its start. Does nothing once stopped. */
    public void start() {
        if (released || playing) {
            return;
        }
        prepared = true;
        if (position >= NOMINAL_DURATION_MS) {
            position = 0;
        }
        anchorTime = SystemClock.uptimeMillis();
        playing = true;
        if (!firstFrameShown) {
            firstFrameShown = true;
            mainHandler.post(() -> {
                for (VodPlayerObserver observer : observers) {
                    observer.onFirstVideoRendered();
                }
            });
        }
        mainHandler.removeCallbacks(progressTask);
        mainHandler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    public void pause() {
        advance();
        playing = false;
        mainHandler.removeCallbacks(progressTask);
    }

    /** Stops for good: the player is released and calls no observer again. */
    public void stop() {
        playing = false;
        released = true;
        position = 0;
        mainHandler.removeCallbacksAndMessages(null);
        observers.clear();
        renderView = null;
    }

    /** Moves to this position (clamped to the video), then reports the seek completed. */
    public void seekTo(long msec) {
        if (released) {
            return;
        }
        advance();
        position = Math.max(0, Math.min(msec, NOMINAL_DURATION_MS));
        anchorTime = SystemClock.uptimeMillis();
        mainHandler.post(() -> {
            for (VodPlayerObserver observer : observers) {
                observer.onSeekCompleted();
            }
        });
    }

    /** The nominal duration in ms once the player has been started, 0 before. */
    public long getDuration() {
        return prepared ? NOMINAL_DURATION_MS : 0;
    }

    public long getCurrentPosition() {
        advance();
        return position;
    }

    /** Brings the position up to now, replaying or stopping at the end of the video. */
    private void advance() {
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long current = position + (now - anchorTime);
        anchorTime = now;
        while (current >= NOMINAL_DURATION_MS) {
            if (loopsLeft == 0) {
                current = NOMINAL_DURATION_MS;
                playing = false;
                break;
            }
            current -= NOMINAL_DURATION_MS;
            if (loopsLeft > 0) {
                loopsLeft--;
            }
        }
        position = current;
    }
}
