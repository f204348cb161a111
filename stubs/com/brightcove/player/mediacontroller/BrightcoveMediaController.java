/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.mediacontroller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.brightcove.player.R;
import com.brightcove.player.util.StringUtil;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.TimedTextView;

/**
 * The control bar over a video view: the given layout inflated into it, plus a seek bar and times
 * of its own when the layout has none. Hides itself showHideTimeout ms after show (0 = stays).
 */
public class BrightcoveMediaController {
    private final BaseVideoView videoView;
    private final BrightcoveControlBar controlBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hide;
    private int showHideTimeout = 3000;

    public BrightcoveMediaController(BaseVideoView videoView) {
        this(videoView, 0);
    }

    public BrightcoveMediaController(BaseVideoView videoView, int layoutId) {
        this.videoView = videoView;
        controlBar = new BrightcoveControlBar(videoView.getContext());
        if (layoutId != 0) {
            // With no layout, nothing is inflated and only a seek bar, a zero-size separator and
            // two time views are added, unlike the SDK, which fills the bar from its default
            // control layout with play, rewind and other buttons.
            LayoutInflater.from(videoView.getContext()).inflate(layoutId, controlBar, true);
        }
        if (controlBar.findViewById(R.id.seek_bar) == null) {
            BrightcoveSeekBar seekBar = new BrightcoveSeekBar(videoView.getContext());
            seekBar.setId(R.id.seek_bar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) videoView.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            controlBar.addView(seekBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View separator = new View(videoView.getContext());
            separator.setId(R.id.time_separator);
            controlBar.addView(separator, new FrameLayout.LayoutParams(0, 0));
            TimedTextView current = new TimedTextView(videoView.getContext());
            current.setId(R.id.tv_current_time);
            controlBar.addView(current);
            TimedTextView end = new TimedTextView(videoView.getContext());
            end.setId(R.id.tv_end_time);
            controlBar.addView(end);
        }
        videoView.addView(controlBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public BrightcoveControlBar getBrightcoveControlBar() {
        return controlBar;
    }

    /** Moves the seek bar and times to the view's position. */
    public void updateProgress(long positionMs, long durationMs, int bufferPercentage) {
        View bar = controlBar.findViewById(R.id.seek_bar);
        if (bar instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) bar;
            seekBar.setMax((int) Math.max(0L, durationMs));
            seekBar.setProgress((int) positionMs);
            seekBar.setSecondaryProgress((int) (durationMs * bufferPercentage / 100));
        }
        View current = controlBar.findViewById(R.id.tv_current_time);
        if (current instanceof TimedTextView) ((TimedTextView) current).setTimeLong(positionMs);
        View end = controlBar.findViewById(R.id.tv_end_time);
        if (end instanceof TimedTextView) ((TimedTextView) end).setTimeLong(durationMs);
    }

    public void show() {
        controlBar.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideRunnable);
        if (showHideTimeout > 0) handler.postDelayed(hideRunnable, showHideTimeout);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        controlBar.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return controlBar.getVisibility() == View.VISIBLE;
    }

    public int getShowHideTimeout() {
        return showHideTimeout;
    }

    public void setShowHideTimeout(int timeoutMs) {
        showHideTimeout = timeoutMs;
        if (isShowing()) show();
    }
}
