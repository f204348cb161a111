/*
 * Toggles a Brightcove texture video view between playing and paused when a button is clicked, and
 * updates the button's background icon first. When resetOnReplay is set, a paused video restarts
 * from zero: the playback's seek position is cleared by reflection, the view seeks to 0, the
 * replay callback runs and the controller's hide timeout is set before start.
 */
package com.zb.sph.zaobaochina.utils.view;

import android.view.View;
import android.widget.ImageButton;

import com.brightcove.player.playback.MediaPlayback;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;
import com.zb.sph.zaobaochina.R;

import java.lang.reflect.Field;

import logging.AppLogger;
import kotlin.jvm.functions.Function0;

// 播放/暂停点击监听
public final class PlayPauseClickListener implements View.OnClickListener {
    public final ImageButton playButton;
    public final BrightcoveExoPlayerTextureVideoView videoView;
    public final boolean resetOnReplay; // 是否重置播放位置（重播时）
    public final Function0 onReplay; // 重播回调

    public PlayPauseClickListener(ImageButton playButton, BrightcoveExoPlayerTextureVideoView videoView, boolean resetOnReplay, Function0 onReplay) {
        this.playButton = playButton;
        this.videoView = videoView;
        this.resetOnReplay = resetOnReplay;
        this.onReplay = onReplay;
    }

    public void onClick(View view) {
        BaseVideoView video = videoView;
        // The icon is chosen from the state before the toggle: a playing video shows
        // ic_video_fullscreen_play because the click is about to pause it, and otherwise the pause
        // icon is shown.
        int iconRes = video.isPlaying() ? R.drawable.ic_video_fullscreen_play : R.drawable.ic_video_fullscreen_pause;
        playButton.setBackgroundResource(iconRes);

        if (video.isPlaying()) {
            video.pause();
            return;
        }
        //重置播放器视频位置
        if (resetOnReplay) {
            MediaPlayback playback = video.getPlayback();
            if (playback != null) {
                try {
                    // 用反射设置seekPosition = 0
                    Field field = playback.getClass().getDeclaredField("seekPosition");
                    field.setAccessible(true);
                    field.set(playback, 0L);
                } catch (Exception e) {
                    AppLogger.error("BrightCovePlayerActivity", "重置seekPosition失败");
                }
            }
            video.seekTo(0L);
            onReplay.invoke();
            video.getBrightcoveMediaController().setShowHideTimeout(3000);
        }
        video.start();
    }
}
