/*
 * Sends the audio player's analytics callbacks to three trackers, each resolved from the host
 * activity on first use. A page statistics tracker holds the site name, a Hilt-provided analyzer
 * takes the TTS play lifecycle events, and a Firebase statistics tracker takes clicks. Most click
 * methods look up a ClickAction by its value and send nothing when no entry matches. Several of
 * them send mini player clicks as speech events and other sources as click actions.
 */
package app.audio.tracking

import android.content.Context
import app.analytics2.AnalyticsTrackerLocator
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.AnalyticsLocator
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker as TrackingAnalyzer
import app.analytics5.TrackerAccessor
import app.analytics5.TtsPlayDoneEvent
import app.analytics5.TtsPlayProgressEvent
import app.analytics5.TtsStartPlayEvent
import app.audioplayer.Analytics
import app.tracking3.TtsPlayDoneParams
import app.tracking3.TtsPlayTimeParams
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import app.tracking3.TtsPlayParams
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickLabel
import com.zb.sph.zaobaochina.ui.activity.HostActivity
import dagger.hilt.android.EntryPointAccessors
import app.analytics2.StatisticsTrackerImpl as FirebaseAnalyticsTracker

/** The click action sent under the given name ("click", "close", "next" ...); null when none has it. */
private fun getClickActionByName(name: String?): ClickAction? =
    ClickAction.entries.firstOrNull { it.value == name }

/**
 * The activity is kept only as a plain Context.
 */
internal class AudioPlayerTracker(context: HostActivity) : Analytics {
    private val context: Context = context
    private val pageStatisticsCreator: StatisticsTracker by lazy { AnalyticsLocator.fromContext(context) }
    private val trackingAnalyze: TrackingAnalyzer by lazy {
        // This resolves through the application's Hilt component, not the activity's.
        EntryPointAccessors.fromApplication(context, TrackerAccessor::class.java).trackerAnalyze
    }
    private val trackingOfFirebase: FirebaseAnalyticsTracker by lazy { AnalyticsTrackerLocator.getStatisticsTracker(context) }

    /**
     * The site name is set only when the source is the fullscreen player.
     */
    override fun trackFullscreenClick(source: AudioPlayerShowType, itemName: String?, contentId: String?, level2SiteName: String) {
        if(source == AudioPlayerShowType.FullscreenPlayer){
            pageStatisticsCreator.setSiteName(level2SiteName)
        }
        // If no ClickAction has the value "click", nothing is sent; a null item name becomes an
        // empty label.
        getClickActionByName("click")?.let {
            trackingOfFirebase.trackSpeechAction(it, itemName.orEmpty()) { event ->
                event.setArticleId(contentId)
            }
        }
    }

    /**
     * Sends "beginning" as "false", where trackShareClick sends "true" with the same speech
     * action.
     */
    override fun trackPlayClick(contentId: String?) {
        getClickActionByName("click")?.let {
            trackingOfFirebase.trackSpeechAction(it, contentId.orEmpty()) { event ->
                event.putParam("beginning", false.toString())
            }
        }
    }

    /**
     * Whatever the source, the label is the fixed "mini_player", not an item id.
     */
    override fun trackCloseClick(source: AudioPlayerShowType) {
        getClickActionByName("close")?.let {
            // Mini player clicks go out as speech events, while all other sources go out as
            // click actions.
            if(source == AudioPlayerShowType.MiniPlayer){
                trackingOfFirebase.trackSpeechEvent(it, "mini_player") {}
            }else {
                trackingOfFirebase.trackClickAction(it, "mini_player") {}
            }
        }
    }

    /**
     * This is always a click action, with no split by source.
     */
    override fun trackMiniPlayerClick(itemName: String?) {
        getClickActionByName("click")?.let {
            trackingOfFirebase.trackClickAction(it, itemName.orEmpty()) {}
        }
    }

    override fun trackTtsStart(
        itemId: String?,
        itemName: String?,
        nativeAdSdkId: String?,
        currentClickLabel: String?
    ) {
        // When tracker is null the start event is dropped, but the speech share below is still
        // sent.
        trackingAnalyze.tracker?.trackEvent(
            TtsStartPlayEvent.name,
            TtsPlayParams().apply {
                put("item_id", itemId)
                setItemName(itemName)
                setNativeAdSdkId(nativeAdSdkId)
            }
        )
        // Every start also records a speech share under the fullscreen player label.
        trackingOfFirebase.trackSpeechShare(ClickLabel.FullscreenPlayer.value)
    }

    override fun trackTtsPlayDone(
        itemId: String?,
        itemName: String?,
        nativeAdSdkId: String?
    ) {
        trackingAnalyze.tracker?.trackEvent(
            TtsPlayDoneEvent.name,
            TtsPlayDoneParams::class.java.getConstructor().newInstance().apply {
                put("item_id", itemId)
                setItemName(itemName)
                setNativeAdSdkId(nativeAdSdkId)
            }
        )
    }


    /**
     * Percent passes through as given, and duration goes in as a Long next to it.
     */
    override fun trackTtsPlayTime(
        percent: String?,
        itemId: String?,
        itemName: String?,
        nativeAdSdkId: String?,
        duration: Long
    ) {
        trackingAnalyze.tracker?.trackEvent(
            TtsPlayProgressEvent.name,
            TtsPlayTimeParams::class.java.getConstructor().newInstance().apply {
                put("item_id", itemId)
                setItemName(itemName)
                put("percent", percent)
                put("duration", duration)
                setNativeAdSdkId(nativeAdSdkId)
            },
        )
    }

    /**
     * The site name is set on every call, unlike trackFullscreenClick, which sets it only for the
     * fullscreen source.
     */
    override fun trackShareClick(eventLabel: String?, contentId: String?, level2SiteName: String) {
        pageStatisticsCreator.setSiteName(level2SiteName)
        getClickActionByName("click")?.let {
            trackingOfFirebase.trackSpeechAction(it, eventLabel.orEmpty()) { event ->
                event.setArticleId(contentId)
                event.putParam("beginning", true.toString())
            }
        }
    }

    override fun trackNextClick(source: AudioPlayerShowType, id: String?) {
        getClickActionByName("next")?.let {
            if(source == AudioPlayerShowType.MiniPlayer){
                trackingOfFirebase.trackSpeechEvent(it, id.orEmpty()) {}
            }else {
                trackingOfFirebase.trackClickAction(it, id.orEmpty()) {}
            }
        }
    }


    /**
     * The action comes straight from customName, so an unknown or null name sends nothing.
     */
    override fun trackCustomClick(source: AudioPlayerShowType, customName: String?, id: String?) {
        getClickActionByName(customName)?.let {
            if (source == AudioPlayerShowType.MiniPlayer) {
                trackingOfFirebase.trackSpeechEvent(it, id.orEmpty()) {}
            } else {
                trackingOfFirebase.trackClickAction(it, id.orEmpty()) {}
            }
        }
    }

    override fun trackPreviousClick(source: AudioPlayerShowType, id: String?) {
        getClickActionByName("previous")?.let {
            if(source == AudioPlayerShowType.MiniPlayer){
                trackingOfFirebase.trackSpeechEvent(it, id.orEmpty()) {}
            }else {
                trackingOfFirebase.trackClickAction(it, id.orEmpty()) {}
            }
        }
    }

    /**
     * ClickAction.CLICK is used directly, so this always sends, with no lookup that could fail.
     */
    override fun trackEvent(eventLabel: String) {
        // Labelled player events (timer, speed, play list ...) go out as speech clicks.
        trackingOfFirebase.trackSpeechEvent(ClickAction.CLICK, eventLabel) {}
    }
}
