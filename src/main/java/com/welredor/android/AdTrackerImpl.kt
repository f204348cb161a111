/*
 * Implements an ad tracker by passing event work to a ScopedTracker built in the constructor. The
 * creator receives the view, engagement and completion event names, the client info, the
 * underlying tracker, the viewId, the merged ad and caller properties, and the clock. State starts
 * as paused at position 0. completion moves the state to Stopped and then closes the scoped
 * tracker.
 */
package com.welredor.android

import com.welredor.android.context.ClientContextProvider
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.internal.mediatracker.toEventProperties
import io.reactivex.f0_2

internal class AdTrackerImpl(
    duration: Long,
    private val viewId: ViewId,
    clientContextProvider: ClientContextProvider,
    private val adProperties: AdTracker.AdProperties?,
    eventTracker: ContextualEventTracker,
    eventProperties: EventProperties?,
    viewEventName: String,
    private val clickedEventName: String,
    private val engagementEventName: String,
    completionEventName: String,
    private val currentTimeFunction: () -> Long,
    scopedTrackerCreator: (
        f0_2<Boolean>,
        String,
        String,
        String,
        ClientInfo,
        ContextualEventTracker,
        f0_2<Long>,
        ViewId,
        EventProperties?,
        () -> Long
    ) -> ScopedTracker = scopedTrackerDefaultCreator,
) : AdTracker {

    /**
     * Negative durations are clamped, so -5 becomes 0, which turns off percentage updates.
     */
    private var durationMs: Long = duration.coerceAtLeast(0)
    private var state: MediaState = MediaState.Running.Paused(0, 0)

    private val eventProperties = EventProperties.merge(adProperties?.toEventProperties(), eventProperties)
    private val scopedTracker = scopedTrackerCreator(
        f0_2.f(true),
        viewEventName,
        engagementEventName,
        completionEventName,
        clientContextProvider.clientInfo(),
        eventTracker,
        f0_2.f(0L),
        viewId,
        EventProperties.merge(adProperties?.toEventProperties(), eventProperties),
        currentTimeFunction
    )

    private fun updatePercentageViewed(positionMs: Long) {
        // A zero duration would divide by zero in the next step, so no percentage is reported.
        if (durationMs == 0L) return

        // The position is clamped to the duration first: with a 10000 ms duration, 2500 gives 0.25
        // and 15000 gives 1.0.
        val percentage: Float = positionMs.coerceIn(0L..durationMs).toFloat() / durationMs
        if (percentage > 1 || percentage < 0) return

        scopedTracker.updateContentPercentageViewed(percentage)
    }

    /**
     * Locking on viewId serializes completion with any other code that synchronizes on the same
     * viewId object, and the state changes before the scoped tracker is closed.
     */
    override fun completion() = synchronized(viewId) {
        state = state.stop(currentTimeFunction()) { updatePercentageViewed(it) }
        scopedTracker.close()
    }
}
