/*
 * Builds a video ad tracker and measures the whole creation as an API call. Caller properties are
 * stamped with the local time, a fresh view id is generated, and the page context is recorded.
 * Event handling is then handed to AdTrackerImpl, using fixed VideoAd event names. Creating the
 * tracker logs a view and records activity at once. Completion runs later on the function queue:
 * it logs, records activity, delegates, and finally reports the tracker as closed.
 */
package com.welredor.android.internal

import com.welredor.android.AdTracker
import com.welredor.android.AdTrackerImpl
import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker
import com.welredor.android.ViewId
import com.welredor.android.context.ClientContextProvider
import com.welredor.android.context.ClientContextRecorder
import com.welredor.android.internal.mediatracker.toEventProperties
import com.welredor.android.logging.Logger
import com.welredor.android.metrics.ApiFunction
import java.io.Closeable
import java.util.UUID
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

internal interface VideoAdTrackerSyntax :
    FunctionQueueSyntax,
    MetricTrackerSyntax,
    ActivityTrackerSyntax,
    TrackerInstanceSyntax<AdTracker>,
    Closeable {
    val logger: Logger
    val clientContextProvider: ClientContextProvider
    val eventTrackerSyntax: EventTrackerSyntax
    val clientContextRecorder: ClientContextRecorder

    fun createVideoAdTracker(
        durationMs: Long,
        adProperties: AdTracker.AdProperties?,
        pageProperties: MediaTracker.PageProperties?,
        customEventProperties: EventProperties?
    ): AdTracker = ApiFunction.TRACK_AD_VIEW_MEDIA_TRACKER.trackApiCall {
        // Starts from the caller's properties, or from an empty builder when there are none, and
        // adds local_time formatted in the device's default zone.
        val localTimePropertiesStart = (customEventProperties?.toBuilder()
            ?: EventProperties.Builder())
            .with("local_time", EventProperties.LOCAL_TIME_DATE_FORMATTER.format(ZonedDateTime.now(ZoneId.systemDefault())))
        val localTimeProperties = localTimePropertiesStart.build()

        // Every call gets a new random view id, which is recorded as the current view before the
        // delegate receives it.
        val viewId = ViewId(UUID.randomUUID().toString())
        clientContextRecorder.setViewId(viewId)
        // When page properties are null, title, url and referrer are all recorded as null.
        clientContextRecorder.setTitle(pageProperties?.title)
        clientContextRecorder.setUrl(pageProperties?.url)
        clientContextRecorder.setReferrer(pageProperties?.referrer)

        object : AdTracker {
            // The delegate gets the local-time properties, while the init log below shows the ad
            // and custom properties merged without local_time.
            private val delegate = AdTrackerImpl(
                durationMs,
                viewId,
                clientContextProvider,
                adProperties,
                eventTrackerSyntax.contextualEventTracker(),
                localTimeProperties,
                "VideoAdView",
                "VideoAdClicked",
                "VideoAdEngagement",
                "VideoAdCompletion",
                System::currentTimeMillis
            )

            // Runs as soon as the object is built, so creating a tracker logs VideoAdView and
            // records activity immediately.
            init {
                logVideoAdEventAndTrackActivity(
                    viewId.toString(),
                    "VideoAdView",
                    EventProperties.merge(adProperties?.toEventProperties(), customEventProperties)
                )
            }

            private fun logVideoAdEventAndTrackActivity(viewId: String, event: String, eventProperties: EventProperties?) {
                // When there are no properties, the middle line interpolates the literal text
                // null.
                logger.i { "Video ad event tracked (id: $viewId)\n                           |name: $event\n                           |${if (eventProperties != null) "properties: $eventProperties" else null}\n                    ".trimMargin() }

                trackActivity()
            }

            override fun completion() {
                // The metric wraps only the enqueueing; the queued block runs later, and it
                // reports the tracker closed only after the delegate's completion has run.
                metricTracker.trackApiCall(ApiFunction.COMPLETION_AD_TRACKER) {
                    queueFunction {
                        logger.i { "Video ad completion (id: $viewId)"}

                        trackActivity()

                        delegate.completion()
                        onTrackerClosed(this)
                    }
                }
            }
        }
    }
}
