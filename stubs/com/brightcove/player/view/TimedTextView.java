/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brightcove.player.util.StringUtil;

/** A text view showing a time in ms. */
public class TimedTextView extends TextView {
    private long timeMs;

    public TimedTextView(Context context) {
        super(context);
    }

    public TimedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLong(long ms) {
        timeMs = ms;
        setText(StringUtil.stringForTime(ms));
    }

    public long getTimeLong() {
        return timeMs;
    }
}
