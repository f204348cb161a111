/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BrightcoveSeekBar extends SeekBar {
    public BrightcoveSeekBar(Context context) {
        super(context);
    }

    public BrightcoveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
