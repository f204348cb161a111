/*
 * Handles a new seek position given as a Long. It writes the position into the VideoPlayerState,
 * both through a copied VideoPlayback when one was captured and through the position state, then
 * sets the seeking flag to true. The kind field picks a branch, but the default and case 1
 * branches are identical.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoSeekListener implements Function1 {
    public final int kind;
    public final VideoPlayback playback;
    public final VideoPlayerState playerState;
    public final MutableState seekingState;

    public VideoSeekListener(final VideoPlayback playback, final VideoPlayerState playerState, final MutableState seekingState, final int kind) {
        this.kind = kind;
        this.playback = playback;
        this.playerState = playerState;
        this.seekingState = seekingState;
    }

    @Override
    public final Object invoke(final Object o) {
        // Unboxes the argument as a Long; a null argument throws before any state changes.
        final long position = (Long) o;
        switch (this.kind) {
            default: {
                final VideoPlayback playback = this.playback;
                final VideoPlayerState playerState = this.playerState;
                // With no captured playback, only the position state and the seeking flag are
                // updated; with one, the copy keeps every other field and replaces only the
                // position.
                if (playback != null) {
                    playerState.updatePlayback(playback.copy(playback.getState(), position, playback.getDuration(), playback.getBufferPercent(), playback.getVideoMeta(), playback.getDataIsFromList()));
                }
                playerState.getPositionState().setLongValue(position);
                final Boolean seeking = Boolean.TRUE;
                this.seekingState.setValue(seeking);
                return Unit.INSTANCE;
            }
            case 1: {
                final VideoPlayback playback2 = this.playback;
                final VideoPlayerState playerState2 = this.playerState;
                if (playback2 != null) {
                    playerState2.updatePlayback(playback2.copy(playback2.getState(), position, playback2.getDuration(), playback2.getBufferPercent(), playback2.getVideoMeta(), playback2.getDataIsFromList()));
                }
                playerState2.getPositionState().setLongValue(position);
                final Boolean seeking2 = Boolean.TRUE;
                this.seekingState.setValue(seeking2);
                return Unit.INSTANCE;
            }
        }
    }
}
