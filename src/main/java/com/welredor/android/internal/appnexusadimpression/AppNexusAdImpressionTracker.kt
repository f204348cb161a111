package com.welredor.android.internal.appnexusadimpression

import com.welredor.android.ContextualEventTracker
import com.welredor.android.EventProperties
import com.welredor.android.EventType
import com.welredor.android.context.ClientContextProvider
import com.welredor.android.errorreporting.ErrorReporter

/**
 * Used to build the JSON structure for the track "AppNexusAdImpression" event
 */
internal class AppNexusAdImpressionTracker(
    private val contextualEventTracker: ContextualEventTracker,
    private val clientContextProvider: ClientContextProvider,
    private val errorReporter: ErrorReporter
) {
    /**
     * Sends a track event of "AppNexusAdImpression".
     *
     * [ad] -> [EventProperties]
     *      [auctionId] -> nullable [String]
     *      [buyerMemberId] -> nullable [Int]
     *      [creativeId] -> nullable [String] -> converted to [Int] if not null
     *      [source] -> nullable [String]
     *      [type] -> nullable [String]
     * [height] -> nullable [Int]
     * [tagId] -> nullable [String] -> converted to [Int] if not null
     * [targeting] -> list contains [Pair] -> [String], [String]
     */
    @Suppress("LongParameterList")
    internal fun trackAppNexusAdImpression(
        auctionId: String?,
        buyerMemberId: Int?,
        creativeId: String?,
        source: String?,
        type: String?,
        height: Int?,
        tagId: String?,
        targeting: List<Pair<String, String>>
    ) {
        // A creative id that isn't a valid Int, whether non-numeric like "12a" or too large like
        // "99999999999", is reported and sent as null instead of dropping the event.
        val convertedCreativeId = creativeId?.let {
            try {
                it.toInt()
            } catch (exception: NumberFormatException) {
                errorReporter.report("AppNexusAdImpression creative ID string to Int conversion failed", exception)
                null
            }
        }

        // The tag id follows the same rule: a failed conversion is reported and sent as null.
        val convertedTagId = tagId?.let {
            try {
                it.toInt()
            } catch (exception: NumberFormatException) {
                errorReporter.report("AppNexusAdImpression tag ID string to Int conversion failed", exception)
                null
            }
        }

        val ad: EventProperties = EventProperties.from(
            "auction_id" to auctionId,
            "buyer_member_id" to buyerMemberId,
            "creative_id" to convertedCreativeId,
            "source" to source,
            "type" to type
        )
        // Each targeting pair becomes its own {"key", "value"} object. An empty list gives an
        // empty targeting list.
        val slotTargeting = targeting.map { (targetKey, targetValue) ->
            EventProperties.from("key" to targetKey, "value" to targetValue)
        }
        val slot: EventProperties = EventProperties.from(
            "height" to height,
            "tag_id" to convertedTagId,
            "targeting" to slotTargeting
        )
        val properties: EventProperties = EventProperties.from(
            "ad" to ad,
            "slot" to slot
        )

        // Sent as a server-side event under the view id currently held by the client context.
        contextualEventTracker.track(
            trackName = "AppNexusAdImpression",
            properties = properties,
            clientInfo = clientContextProvider.clientInfo(),
            viewId = clientContextProvider.viewId(),
            eventType = EventType.SERVER_SIDE
        )
    }
}
