/*
 * Holds one process-wide countdown and broadcasts each stage of it. startCountDownTimer replaces
 * any running timer, records the total and starts an AudioPlaybackCountDownTimer that ticks about
 * once a second. That timer writes the remaining time back into leafTimeMsToPause, which Compose
 * readers observe, and each stage sends an event code through a shared flow. All state is static,
 * and the coroutines that emit and collect events run on a main scope created on first use.
 */
package com.sg.selsadex.audio_player.manager;

import android.os.CountDownTimer;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.SnapshotLongStateKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.HashMap;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class AudioPlaybackTimer {
    public static final int $stable;
    public static final int EVENT_COUNT_DOWN_FINISHED = 3;
    public static final int EVENT_COUNT_DOWN_IDLE = 0;
    public static final int EVENT_COUNT_DOWN_PROCESS = 2;
    public static final int EVENT_START_COUNT_DOWN = 1;
    public static final AudioPlaybackTimer INSTANCE;
    /**
     * Null when no countdown is running; set only by startCountDownTimer and cleared by
     * releaseCountDownTimer.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Cleared to zero by the finished callback and overwritten by startCountDownTimer;
     * releaseCountDownTimer leaves it unchanged.
     */
    private static long countDownTimerTotalTimeMs;
    private static final Lazy coroutineScope$delegate;
    private static MutableSharedFlow<Integer> mEvent;
    private static final SharedFlow<Integer> eventFlow;
    private static final MutableLongState leafTimeMsToPause;
    /**
     * Maps a listener's class to the job collecting for it; every access synchronizes on the map
     * itself.
     */
    private static final HashMap<Class<?>, Job> listenerJobs = new HashMap<>();

    public static final MutableSharedFlow<Integer> getEventChannel() {
        return mEvent;
    }

    public static final void resetCountDownTotalTime() {
        countDownTimerTotalTimeMs = 0;
    }

    public static CoroutineScope getCoroutineScope() {
        return (CoroutineScope) coroutineScope$delegate.getValue();
    }

    public static final long getCountDownTimerTotalTimeMs() {
        return countDownTimerTotalTimeMs;
    }

    public static SharedFlow<Integer> getEventFlow() {
        return eventFlow;
    }

    public static MutableLongState getLeafTimeMsToPause() {
        return leafTimeMsToPause;
    }

    /**
     * Passes every timer event code to the listener, on the timer's scope. A listener of the same
     * class registered earlier stops receiving events.
     */
    public static final void listenTimerEvent(Function1<? super Integer, Unit> listener) {
        // The new collection is launched before an older one is cancelled, and with a replay of
        // one it first receives the most recent event code.
        Job job = BuildersKt.launch(getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> eventFlow.collect((value, c) -> listener.invoke(value), continuation));
        synchronized (listenerJobs) {
            Job previous = listenerJobs.put(listener.getClass(), job);
            if (previous != null) {
                previous.cancel((CancellationException) null);
            }
        }
    }

    /** Sends a timer event code (0 idle, 1 started, 2 tick, 3 finished) on the timer's scope. */
    static void emitEvent(int code) {
        // Launching one coroutine per event keeps callers, including the timer callbacks, from
        // suspending while emit waits for a slow collector.
        BuildersKt.launch(getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> mEvent.emit(code, continuation));
    }

    public static void releaseCountDownTimer() {
        CountDownTimer countDownTimer2 = countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        // Cancelling a CountDownTimer does not invoke onFinish, so no finished event is sent here;
        // listeners receive the idle event instead.
        countDownTimer = null;
        leafTimeMsToPause.setLongValue(0);
        emitEvent(EVENT_COUNT_DOWN_IDLE);
    }

    public static void startCountDownTimer(long totalTimeMs) {
        releaseCountDownTimer();
        countDownTimerTotalTimeMs = totalTimeMs;
        // Example: 600000 ms gives ticks about every 1000 ms, with the leaf state counting down
        // toward 0 until onFinish sets it to 0 and emits code 3.
        countDownTimer = new AudioPlaybackCountDownTimer(totalTimeMs, 1000L).start();
        // Set right away so readers see the full time before the first tick is delivered.
        leafTimeMsToPause.setLongValue(totalTimeMs);
        emitEvent(EVENT_START_COUNT_DOWN);
    }

    static {
        INSTANCE = new AudioPlaybackTimer();
        $stable = 8;
        coroutineScope$delegate = LazyKt.lazy(() -> CoroutineScopeKt.MainScope());
        // Replay 1 with no extra buffer: late collectors receive the last code, and emit suspends
        // while a collector has not yet taken the previous value.
        mEvent = SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        eventFlow = FlowKt.asSharedFlow(mEvent);
        // Compose snapshot state, so composables that read it recompose on each change.
        leafTimeMsToPause = SnapshotLongStateKt.mutableLongStateOf(0);
    }
}
