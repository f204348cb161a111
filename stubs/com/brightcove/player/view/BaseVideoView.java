/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.brightcove.player.captioning.ClosedCaptioningController;
import com.brightcove.player.captioning.LoadCaptionsService;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import com.brightcove.player.playback.MediaPlayback;

import java.util.HashMap;
import java.util.Map;

/**
 * A video view over an ExoPlayer made by finishInitialization: add() queues videos, the first one
 * becomes current; player changes are emitted as events (didPlay, didPause, progress ...).
 */
public abstract class BaseVideoView extends FrameLayout {
    protected final EventEmitter eventEmitter = new EventEmitterImpl();
    protected MediaPlayback playback;
    protected BrightcoveMediaController mediaController;
    protected final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean closedCaptioningEnabled;
    private final ClosedCaptioningController closedCaptioningController =
            new ClosedCaptioningController(new LoadCaptionsService(eventEmitter));

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (playback == null) return;
            Map<String, Object> properties = new HashMap<>();
            properties.put("playheadPosition", (int) getCurrentPositionLong());
            properties.put("playheadPositionLong", getCurrentPositionLong());
            properties.put("duration", (int) getDurationLong());
            properties.put("durationLong", getDurationLong());
            eventEmitter.emit(EventType.PROGRESS, properties);
            if (mediaController != null) {
                mediaController.updateProgress(getCurrentPositionLong(), getDurationLong(), getBufferPercentage());
            }
            if (isPlaying()) handler.postDelayed(this, 500);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the player (once) and wires its events to the emitter. */
    protected void attachPlayer(ExoPlayer player) {
        playback = new MediaPlayback(player);
        player.setVideoTextureView(textureView);
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                eventEmitter.emit(isPlaying ? EventType.DID_PLAY : EventType.DID_PAUSE);
                if (isPlaying) handler.post(progressTick);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_BUFFERING) {
                    eventEmitter.emit(EventType.BUFFERING_STARTED);
                } else if (state == Player.STATE_READY) {
                    eventEmitter.emit(EventType.BUFFERING_COMPLETED);
                } else if (state == Player.STATE_ENDED) {
                    eventEmitter.emit(EventType.COMPLETED);
                }
            }
        });
    }

    public abstract void finishInitialization();

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public MediaPlayback getPlayback() {
        return playback;
    }

    public void setMediaController(BrightcoveMediaController controller) {
        if (mediaController != null && mediaController != controller) {
            removeView(mediaController.getBrightcoveControlBar());
        }
        mediaController = controller;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    public ClosedCaptioningController getClosedCaptioningController() {
        return closedCaptioningController;
    }

    public void setClosedCaptioningEnabled(boolean enabled) {
        // Only a flag is stored here, unlike the SDK, where this call also turns the display of
        // captions on or off.
        closedCaptioningEnabled = enabled;
    }

    public boolean isClosedCaptioningEnabled() {
        return closedCaptioningEnabled;
    }

    public Video getCurrentVideo() {
        return playback != null ? playback.getCurrentVideo() : null;
    }

    public void add(Video video) {
        if (playback == null) finishInitialization();
        playback.getPlaylist().add(video);
        if (playback.getCurrentVideo() == null) {
            setCurrentIndex(playback.getPlaylist().size() - 1);
        }
    }

    private void setCurrentIndex(int index) {
        Map<String, Object> properties = new HashMap<>();
        Video video = playback.getPlaylist().get(index);
        properties.put("video", video);
        if (playback.setCurrent(index)) {
            eventEmitter.emit(EventType.DID_SET_SOURCE, properties);
        }
        eventEmitter.emit(EventType.DID_SET_VIDEO, properties);
    }

    public void remove(int index) {
        if (playback != null) playback.removeAt(index);
    }

    public void clear() {
        if (playback != null) playback.clear();
    }

    public void start() {
        if (playback == null) return;
        // The player is driven directly and no play event is emitted, unlike the SDK, whose
        // start() emits play for its playback component to act on, so listeners on play never fire
        // here.
        playback.getPlayer().play();
    }

    public void pause() {
        if (playback == null) return;
        playback.getPlayer().pause();
    }

    public void seekTo(long positionMs) {
        if (playback == null) return;
        ExoPlayer player = playback.getPlayer();
        if (player.getMediaItemCount() == 0) {
            playback.setSeekPosition(positionMs);
        } else {
            // The player seeks directly and no seekTo event is emitted first, unlike the SDK,
            // which emits seekTo and lets its playback component perform the seek.
            player.seekTo(positionMs);
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekPosition", (int) positionMs);
        properties.put("seekPositionLong", positionMs);
        eventEmitter.emit(EventType.DID_SEEK_TO, properties);
    }

    public void stopPlayback() {
        if (playback == null) return;
        playback.getPlayer().stop();
        eventEmitter.emit(EventType.DID_STOP);
    }

    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    public long getCurrentPositionLong() {
        return playback != null ? playback.getPlayer().getCurrentPosition() : 0L;
    }

    public long getDurationLong() {
        if (playback == null) return 0L;
        long duration = playback.getPlayer().getDuration();
        if (duration < 0) {
            Video video = getCurrentVideo();
            return video != null ? video.getDurationLong() : 0L;
        }
        return duration;
    }

    public int getBufferPercentage() {
        return playback != null ? playback.getPlayer().getBufferedPercentage() : 0;
    }

    public boolean canPause() {
        return playback != null;
    }

    public boolean canSeekBackward() {
        return playback != null && playback.getPlayer().isCurrentMediaItemSeekable();
    }

    public boolean canSeekForward() {
        return playback != null && playback.getPlayer().isCurrentMediaItemSeekable();
    }
}
