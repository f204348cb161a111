/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.media3.exoplayer.ExoPlayer;

/** The video view drawing an ExoPlayer into a TextureView. */
public class BrightcoveExoPlayerTextureVideoView extends BaseVideoView {
    // The app reaches this field by reflection (to switch off hardware decoding on emulators).
    private ExoPlayer mExoPlayer;

    public BrightcoveExoPlayerTextureVideoView(Context context) {
        super(context);
    }

    public BrightcoveExoPlayerTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void finishInitialization() {
        if (mExoPlayer != null) return;
        mExoPlayer = new ExoPlayer.Builder(getContext()).build();
        attachPlayer(mExoPlayer);
    }
}
