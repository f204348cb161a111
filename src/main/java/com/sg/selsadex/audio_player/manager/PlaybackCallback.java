package com.sg.selsadex.audio_player.manager;

import android.os.SystemClock;
import android.util.Log;

import androidx.compose.material3.b6_2;

import com.sg.selsadex.zb.audio_player.core.PlaybackListener;

import kotlinx.coroutines.g0_2;

public final class PlaybackCallback implements PlaybackListener {
    final AudioPlaybackManager manager;

    public PlaybackCallback(AudioPlaybackManager audioPlaybackManager) {
        this.manager = audioPlaybackManager;
    }

    /**
     * True means resume, so the ignore window is cleared before playing.
     */
    public final void handlePause(boolean playWhenReady) {
        if (playWhenReady) {
            AudioPlaybackManager.resetIgnoreMediaSessionPause(this.manager);
            this.manager.playCurrent();
        } else {
            // A pause that arrives before the ignore deadline is dropped. The window is cleared at
            // the same time, so only the first such pause is ignored.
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
        // The seek is deferred to the duration query callback instead of being applied here.
        this.manager.queryDuration(new b6_2(this.manager, position));
    }

    @Override // com.sg.selsadex.zb.audio_player.core.PlaybackListener
    public final void skipToNext() {
        // Switching tracks is handed off as a suspend block rather than done inline on this
        // thread.
        g0_2.q(this.manager, null, null, new AudioPlaybackManager$2$onSwitchToNext$1(this.manager, null), 3);
    }

    @Override // com.sg.selsadex.zb.audio_player.core.PlaybackListener
    public final void skipToPrevious() {
        g0_2.q(this.manager, null, null, new AudioPlaybackManager$2$onSwitchToPrevious$1(this.manager, null), 3);
    }
}
