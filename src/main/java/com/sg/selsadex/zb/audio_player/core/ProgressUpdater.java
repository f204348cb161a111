/*
 * Polls the MP3 player through the controller's registry, writes the clamped position, duration
 * and buffer into a copied snapshot, and then invalidates the controller state. It reposts itself
 * on the controller's handler as long as the snapshot says it is playing.
 */
package com.sg.selsadex.zb.audio_player.core;

import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType;
import com.app.audio_player.core.player.audio.Mp3Player;

import kotlin.Triple;

/**
 * Refreshes the MP3 progress in the snapshot every 500 ms while playback is active.
 */
public final class ProgressUpdater implements Runnable {

    final PlaybackController this$0;

    public ProgressUpdater(PlaybackController playbackController) {
        this.this$0 = playbackController;
    }

    @Override
    public final void run() {
        // Returning here skips the repost, which ends the loop. Something else has to post this
        // runnable again to restart updates.
        if (!PlaybackController.getSnapshot(this.this$0).isPlaying()) {
            return;
        }
        // A snapshot that isn't seekable skips the progress read but still invalidates state and
        // reposts.
        if (PlaybackController.getSnapshot(this.this$0).isSeekable()) {
            // The registry's MP3 entry must be an Mp3Player, or this cast fails.
            Triple progressInfo = ((Mp3Player) this.this$0.getPlayerRegistry().getPlayer(PlaybackType.MP3)).getProgressInfo();
            long position = ((Number) progressInfo.a()).longValue();
            long duration = ((Number) progressInfo.b()).longValue();
            long buffered = ((Number) progressInfo.c()).longValue();
            PlaybackController playbackController = this.this$0;
            PlaybackSnapshot snapshot = PlaybackController.getSnapshot(playbackController);
            // Negative position and buffer values become 0, while the duration is stored
            // unchanged.
            if (position < 0) {
                position = 0;
            }
            long clampedBuffered = buffered >= 0 ? buffered : 0L;
            // The snapshot is replaced with an updated copy rather than modified in place.
            PlaybackController.setSnapshot(playbackController, PlaybackSnapshot.copyWithProgress(snapshot, position, duration, clampedBuffered));
        }
        this.this$0.invalidateState();
        PlaybackController.getHandler(this.this$0).postDelayed(this, 500L);
    }
}
