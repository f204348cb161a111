/*
 * Moves a Brightcove video view ten seconds back or forward per click, depending on the direction
 * given at construction, and only when the view reports that it can seek that way.
 */
package com.zb.sph.zaobaochina.utils.view;

import android.view.View;

import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;

// 快进/快退点击监听
public final class SeekClickListener implements View.OnClickListener {
    public final int direction; // 0=快进, 其他=快退
    public final BrightcoveExoPlayerTextureVideoView videoView;

    public SeekClickListener(BrightcoveExoPlayerTextureVideoView videoView, int direction) {
        this.direction = direction;
        this.videoView = videoView;
    }

    public void onClick(View view) {
        BaseVideoView video;
        if (direction != 0) {
            // 快退
            video = videoView;
            if (video.canSeekBackward()) {
                long current = video.getCurrentPositionLong();
                // The target is clamped at the start: at 7000 ms it becomes 0, and at 25000 ms it
                // becomes 15000.
                long seekTo = current > 10000L ? current - 10000 : 0L;
                videoView.seekTo(seekTo);
            }
        } else {
            // 快进
            video = videoView;
            if (video.canSeekForward()) {
                long current = video.getCurrentPositionLong();
                long step = 10000;
                // The target is clamped at the end: with 55000 of 60000 ms played, 65000 exceeds
                // the duration, so the seek goes to 60000.
                if (current + step > video.getDurationLong()) {
                    videoView.seekTo(videoView.getDurationLong());
                } else {
                    videoView.seekTo(video.getCurrentPositionLong() + step);
                }
            }
        }
    }
}
