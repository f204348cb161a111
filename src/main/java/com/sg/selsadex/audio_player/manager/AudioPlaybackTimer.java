package com.sg.selsadex.audio_player.manager;

import android.os.CountDownTimer;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.SnapshotLongStateKt;

import app.callback.ActionDispatcher;

import coil3.util.v;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.d0;
import kotlinx.coroutines.flow.l0_2;
import kotlinx.coroutines.flow.n0_2;
import kotlinx.coroutines.flow.q0_2;
import kotlinx.coroutines.flow.u0_2;

/**
 * Process-wide sleep timer with one countdown at a time. Remaining time is exposed as Compose
 * state, and lifecycle events go through the event channel.
 */
public final class AudioPlaybackTimer {
    public static final int $stable;
    /**
     * Event codes 0 to 3 cover the timer lifecycle from idle to finished.
     */
    public static final int EVENT_COUNT_DOWN_FINISHED = 3;
    public static final int EVENT_COUNT_DOWN_IDLE = 0;
    public static final int EVENT_COUNT_DOWN_PROCESS = 2;
    public static final int EVENT_START_COUNT_DOWN = 1;
    public static final AudioPlaybackTimer INSTANCE;
    private static CountDownTimer countDownTimer;
    private static long countDownTimerTotalTimeMs;
    private static final Lazy coroutineScope$delegate;
    private static l0_2 mEvent;
    private static final q0_2 eventFlow;
    private static final MutableLongState leafTimeMsToPause;

    public static final l0_2 getEventChannel() {
        return mEvent;
    }

    public static final void resetCountDownTotalTime() {
        countDownTimerTotalTimeMs = 0;
    }

    public static d0 getCoroutineScope() {
        return (d0) coroutineScope$delegate.getValue();
    }

    public static final long getCountDownTimerTotalTimeMs() {
        return countDownTimerTotalTimeMs;
    }

    public static q0_2 getEventFlow() {
        return eventFlow;
    }

    public static MutableLongState getLeafTimeMsToPause() {
        return leafTimeMsToPause;
    }

    public static final void listenTimerEvent(ActionDispatcher actionDispatcher) {
        com.bumptech.glide.f.s(getCoroutineScope(), new AudioPlaybackTimer$listenTimerEvent$1(actionDispatcher, null));
    }

    public static void releaseCountDownTimer() {
        // Also runs when no timer was started: cancel is skipped, and the remaining time still
        // resets to 0.
        CountDownTimer countDownTimer2 = countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        countDownTimer = null;
        leafTimeMsToPause.setLongValue(0);
        com.bumptech.glide.f.s(getCoroutineScope(), new AudioPlaybackTimer$releaseCountDownTimer$1(2, null));
    }

    public static void startCountDownTimer(long totalTimeMs) {
        // Any running countdown is cancelled first, so two timers never write into the same state.
        releaseCountDownTimer();
        countDownTimerTotalTimeMs = totalTimeMs;
        // The remaining time is set right after start, so the UI shows the full amount before the
        // first tick arrives.
        countDownTimer = new AudioPlaybackCountDownTimer(totalTimeMs, 1000L).start();
        leafTimeMsToPause.setLongValue(totalTimeMs);
        com.bumptech.glide.f.s(getCoroutineScope(), new AudioPlaybackTimer$startCountDownTimer$2(2, null));
    }

    static {
        INSTANCE = new AudioPlaybackTimer();
        $stable = 8;
        // The coroutine scope is created on first access, not at class load.
        coroutineScope$delegate = LazyKt.lazy(new v(12));
        mEvent = u0_2.b(1, 0, null, 6);
        eventFlow = new n0_2(mEvent);
        leafTimeMsToPause = SnapshotLongStateKt.mutableLongStateOf(0);
    }
}
