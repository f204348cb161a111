/*
 * Forwards one media3 player change to Brightcove: when play-when-ready turns off because audio
 * focus was lost, it emits a "pause" event through the emitter shared by BcVideoPlayerController.
 */
package com.zb.sph.zaobaochina.utils.io.video;

import androidx.media3.common.Player;

import com.brightcove.player.event.EventEmitterImpl;

/**
 * Description: 播放事件监听
 */
public final class PlaybackEventListener implements Player.Listener {

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // 因失去音频焦点而停止播放时，通知播放器暂停
        if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
            EventEmitterImpl bcEmitter = BcVideoPlayerController.INSTANCE.getBcEmitter();
            // With no emitter from the controller, the event is simply dropped.
            if (bcEmitter != null) {
                bcEmitter.emit("pause");
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
    }
}
