/*
 * Drives one shared Android CountDownTimer and republishes its lifecycle as integer events on
 * TimerEventBus, each emit launched on the main-thread scope. Callers register collectors with
 * listenTimerEvent and then call startCountDownTimer or releaseCountDownTimer. Each registered
 * lambda runs inside its own coroutine that collects the bus.
 */
package com.sg.selsadex.audio_player.manager

import android.os.CountDownTimer
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// Timer events: 0 released, 1 started, 2 tick, 3 finished
object AudioPlaybackTimer {

    private val scope = MainScope()

    private var countDownTimer: CountDownTimer? = null

    private val listenerJobs = HashMap<Class<*>, Job>()

    /** A listener of the same class registered earlier stops receiving events. */
    fun listenTimerEvent(onEvent: (Int) -> Unit) {
        val job = scope.launch {
            TimerEventBus.timerEvent.collect { event ->
                onEvent(event)
            }
        }
        // Jobs are keyed by the lambda's class, so repeated calls from one call site replace each
        // other, while lambdas from different call sites keep collecting side by side.
        synchronized(listenerJobs) { listenerJobs.put(onEvent.javaClass, job)?.cancel() }
    }

    fun releaseCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        scope.launch {
            TimerEventBus.mutableTimerEvent.emit(0)
        }
    }

    fun startCountDownTimer(millisInFuture: Long, countDownInterval: Long) {
        // Cancelling first keeps a single timer emitting ticks; an earlier timer would otherwise
        // keep emitting.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                scope.launch {
                    TimerEventBus.mutableTimerEvent.emit(2)
                }
            }

            override fun onFinish() {
                scope.launch {
                    TimerEventBus.mutableTimerEvent.emit(3)
                }
            }
        }.also { it.start() }
        scope.launch {
            TimerEventBus.mutableTimerEvent.emit(1)
        }
    }
}
