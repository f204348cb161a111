/*
 * Turns media-session playback commands into calls on AudioPlaybackManager: play and pause, seek,
 * and skipping forward or back. A pause that arrives inside the manager's ignore window is dropped
 * once.
 */
package com.sg.selsadex.audio_player.manager;

import android.os.SystemClock;
import android.util.Log;

import com.sg.selsadex.zb.audio_player.core.PlaybackListener;

import kotlin.Unit;

public final class PlaybackCallback implements PlaybackListener {
    final AudioPlaybackManager manager;

    public PlaybackCallback(AudioPlaybackManager audioPlaybackManager) {
        this.manager = audioPlaybackManager;
    }

    @Override // com.sg.selsadex.zb.audio_player.core.PlaybackListener
    public final void handlePause(boolean playWhenReady) {
        if (playWhenReady) {
            AudioPlaybackManager.resetIgnoreMediaSessionPause(this.manager);
            this.manager.playCurrent();
        } else {
            // The ignore window works only once: the first pause inside it is swallowed and the
            // window is cleared, so a later pause is honoured even if the deadline has not passed.
            if (SystemClock.elapsedRealtime() < AudioPlaybackManager.getIgnoreMediaSessionPauseUntilMs(this.manager)) {
                AudioPlaybackManager.resetIgnoreMediaSessionPause(this.manager);
                Log.i(AudioPlaybackManager.getTAG(), "忽略新播放启动后旧播放器产生的 MediaSession pause 回调");
                return;
            }
            this.manager.pause();
        }
    }

    @Override // com.sg.selsadex.zb.audio_player.core.PlaybackListener
    public final void seekTo(long position) {
        // The seek is deferred to the duration query callback instead of being applied here; it
        // moves to position/duration of the item (no duration is known for text-to-speech).
        final AudioPlaybackManager manager = this.manager;
        manager.queryDuration(result -> {
            if (result != null && result.getFirst() > 0L) {
                // Example: position 30000 with a duration of 120000 seeks to 0.25. A null result,
                // or a duration of zero or less, skips the seek.
                manager.seekTo((float) ((double) position / (double) result.getFirst()));
            }
            return Unit.INSTANCE;
        });
    }

    @Override // com.sg.selsadex.zb.audio_player.core.PlaybackListener
    public final void skipToNext() {
        this.manager.skipToNext();
    }

    @Override // com.sg.selsadex.zb.audio_player.core.PlaybackListener
    public final void skipToPrevious() {
        this.manager.skipToPrevious();
    }
}
