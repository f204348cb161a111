/*
 * Reads one progress sample from the player's ExoPlayer and resumes a waiting coroutine with it. A
 * valid sample is also stored back on the Mp3Player and passed to its listener. When the sample
 * can't be used, it reports position zero with the last stored progress values. Each branch
 * resumes the continuation exactly once per invoke.
 */
package com.app.audio_player.core.player.audio;

import android.util.Log;

import app.audio.PlayerListener;

import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress;
import com.sg.selsadex.audio_player.manager.PlaybackEventForwarder;

import timeformat.TimeFormatKt;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ProgressSampler implements Function0 {

    final CancellableContinuation $cont;
    final Mp3Player this$0;

    public ProgressSampler(Mp3Player mp3Player, CancellableContinuationImpl continuation) {
        this.this$0 = mp3Player;
        this.$cont = continuation;
    }

    @Override
    public final Object invoke() {
        // A negative position is raised to 0, so after this clamp only the duration test below can
        // route to the null result.
        long position = Math.max(this.this$0.getExoPlayer().getCurrentPosition(), 0L);
        long duration = this.this$0.getExoPlayer().getDuration();
        // An unknown duration comes back negative and is treated as 0, which counts as no
        // duration.
        if (duration < 0) {
            duration = 0;
        }
        // Without a known duration there is no progress to report yet.
        if (position < 0 || duration <= 0) {
            Continuation continuation = this.$cont;
            Result.Companion companion = Result.Companion;
            // The waiting coroutine gets null instead of a progress object.
            continuation.resumeWith(null);
        } else {
            int bufferedPercent = Math.max(this.this$0.getExoPlayer().getBufferedPercentage(), 0);
            // Only an error-free player whose position lies within the duration gives a fresh
            // sample.
            if (this.this$0.getExoPlayer().getPlayerError() == null && 0 <= position && position <= duration) {
                String durationText = TimeFormatKt.formatTime(duration);
                String positionText = TimeFormatKt.formatTime(position);
                // For example, position 30000 and duration 120000 give 25.0, which the progress
                // object stores as the int 25.
                float percent = (((float) position) / ((float) duration)) * 100;
                // These stored values are what the fallback branch below reads back on a later bad
                // sample.
                Mp3Player.setBufferProgress(this.this$0, bufferedPercent);
                Mp3Player.setProgress(this.this$0, percent);
                Mp3Player.setDurationTimeMs(this.this$0, duration);
                AudioPlaybackProgress audioPlaybackProgress = new AudioPlaybackProgress(positionText, durationText, (int) percent, bufferedPercent, duration, position);
                Continuation continuation = this.$cont;
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(audioPlaybackProgress);
                // The listener is cast to PlaybackEventForwarder, so any other PlayerListener
                // implementation would fail here.
                PlayerListener onPlayerListener = Mp3Player.getOnPlayerListener(this.this$0);
                if (onPlayerListener != null) {
                    ((PlaybackEventForwarder) onPlayerListener).onProgress(audioPlaybackProgress);
                }
                Log.i("Mp3Player", "call fun duration: (" + positionText + "/" + durationText + ")");
            } else {
                Continuation continuation = this.$cont;
                Result.Companion companion = Result.Companion;
                String durationText = TimeFormatKt.formatTime(duration);
                int currentProgress = (int) this.this$0.progress();
                if (currentProgress < 0) {
                    currentProgress = 0;
                }
                int currentBufferProgress = (int) this.this$0.bufferProgress();
                continuation.resumeWith(new AudioPlaybackProgress("00:00", durationText, currentProgress, currentBufferProgress, duration, 0L));
            }
        }
        return Unit.INSTANCE;
    }
}
