/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.management;

import android.content.Context;

import com.brightcove.player.captioning.BrightcoveCaptionStyle;

/** Holds the caption style for the process. */
public final class BrightcoveClosedCaptioningManager {
    private static BrightcoveClosedCaptioningManager instance;
    private BrightcoveCaptionStyle style;

    private BrightcoveClosedCaptioningManager() {
    }

    public static synchronized BrightcoveClosedCaptioningManager getInstance(Context context) {
        if (instance == null) instance = new BrightcoveClosedCaptioningManager();
        return instance;
    }

    public void setStyle(BrightcoveCaptionStyle style) {
        this.style = style;
    }

    public BrightcoveCaptionStyle getStyle() {
        return style;
    }
}
