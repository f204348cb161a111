package com.welredor.android.rhinoengine

import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.Executors

// Runs all work of the engine on one single thread
internal object RhinoEngineFactoryScheduler : () -> Scheduler {
    /**
     * Each call builds a new executor with its own thread, not a shared one.
     */
    override fun invoke(): Scheduler =
        ExecutorScheduler(Executors.newSingleThreadExecutor(RhinoThreadFactory()))
}
