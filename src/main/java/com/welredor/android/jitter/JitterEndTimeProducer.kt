package com.welredor.android.jitter

import android.annotation.SuppressLint
import com.welredor.android.config.ConfigProvider
import com.welredor.android.errorreporting.ErrorReporter
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * Get the timestamp in ms for when request blocking due to jittering should be disabled.
 */
internal class JitterEndTimeProducer(
    private val configProvider: ConfigProvider,
    private val scheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val jitterDistributor: (Long) -> Long,
    private val getCurrentTime: () -> Long
) {

    /**
     * Get the timestamp in ms for when request blocking should be disabled. If there is a config issue
     * then request blocking will be disabled right away.
     */
    @SuppressLint("CheckResult")
    fun getJitterEndTimeInMs(): Long =
        configProvider.configuration
            .map { TimeUnit.SECONDS.toMillis(it.jitterTimeInSeconds) }
            .map(jitterDistributor)
            .timeout(5000, TimeUnit.MILLISECONDS, scheduler)
            .doOnError { errorReporter.report("Error getting jitter value", it) }
            .onErrorReturn { 0 }
            .map { it + getCurrentTime() }
            .subscribeOn(scheduler)
            .blockingFirst(0) // blocking!
}
