package com.sg.selsadex.zb.audio_player.core;

/**
 * Receives the media session's commands (play/pause, seek, previous, next) that PlaybackController
 * passes on instead of running them itself.
 */
public interface PlaybackListener {
    void handlePause(boolean playWhenReady);

    void seekTo(long position);

    void skipToNext();

    void skipToPrevious();
}
