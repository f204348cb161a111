/*
 * Bridges the platform countdown to AudioPlaybackTimer's shared state. Every tick writes the
 * remaining milliseconds into the leaf time state and emits a progress event. On finish the total
 * is cleared, the remaining time is set to zero and a finished event is emitted.
 */
package com.sg.selsadex.audio_player.manager;

import android.os.CountDownTimer;

public final class AudioPlaybackCountDownTimer extends CountDownTimer {
    @Override // android.os.CountDownTimer
    public final void onFinish() {
        AudioPlaybackTimer.resetCountDownTotalTime();
        AudioPlaybackTimer.getLeafTimeMsToPause().setLongValue(0L);
        AudioPlaybackTimer.emitEvent(AudioPlaybackTimer.EVENT_COUNT_DOWN_FINISHED);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        AudioPlaybackTimer.getLeafTimeMsToPause().setLongValue(millisUntilFinished);
        AudioPlaybackTimer.emitEvent(AudioPlaybackTimer.EVENT_COUNT_DOWN_PROCESS);
    }

    public AudioPlaybackCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
