/*
 * Turns the vote module's submit and vote-again clicks into custom app events, and ignores every
 * other event type. A click is sent only when its name equals CUSTOM_APP_EVENT's value and its
 * data is an Object. The page statistics tracker builds the click payload, and the statistics
 * tracker sends it. Both trackers are resolved from the context on first use.
 */
package app.vote.tracking

import android.content.Context
import app.analytics2.AnalyticsTrackerLocator
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.AnalyticsLocator
import app.analytics3.StatisticsTracker
import com.sg.selsadex.zb.vote.track.ITrackInterface
import com.sg.selsadex.zb.vote.track.VoteTrackData
import com.sg.selsadex.zb.vote.track.VoteTrackEvent
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType

class VoteTrackerImpl(
    private val context: Context,
) : ITrackInterface {
    private val tracker: StatisticsTrackerImpl by lazy { AnalyticsTrackerLocator.getStatisticsTracker(context) }
    private val pageStatisticsCreator: StatisticsTracker by lazy { AnalyticsLocator.fromContext(context) }

    override fun sendEvent(event: VoteTrackEvent) {
        when (event) {
            is VoteTrackEvent.VoteSubmitSendClick -> {
                // If the name differs, nothing is sent for this click.
                if (event.name == AnalyticType.CUSTOM_APP_EVENT.value) {
                    // extra stays null unless the data is an Object, so other kinds of data send
                    // nothing.
                    var extra: VoteTrackData.Object? = null
                    val data = event.data
                    if (data is VoteTrackData.Object) {
                        extra = data
                    }

                    extra?.let {
                        // Null category, action or label become empty strings, and
                        // trackClickEvent's result becomes the event payload.
                        tracker.trackEvent(
                            AnalyticType.CUSTOM_APP_EVENT,
                            pageStatisticsCreator.trackClickEvent(
                                extra.eventCategory.orEmpty(),
                                extra.eventAction.orEmpty(),
                                extra.eventLabel.orEmpty()
                            )
                        )
                    }
                }
            }
            is VoteTrackEvent.VoteAgainClick -> {
                // This is handled the same way as the submit click; only the event type differs.
                if (event.name == AnalyticType.CUSTOM_APP_EVENT.value) {
                    var extra: VoteTrackData.Object? = null
                    val data = event.data
                    if (data is VoteTrackData.Object) {
                        extra = data
                    }
                    extra?.let {
                        tracker.trackEvent(
                            AnalyticType.CUSTOM_APP_EVENT,
                            pageStatisticsCreator.trackClickEvent(
                                extra.eventCategory.orEmpty(),
                                extra.eventAction.orEmpty(),
                                extra.eventLabel.orEmpty()
                            )
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
