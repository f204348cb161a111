package app.audioplayer

import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType

/**
 * The audio player's tracking callbacks (AudioPlayerBridge.onTrackingListener); the app's
 * AudioPlayerTracker sends them on to its trackers.
 */
interface Analytics {
    fun trackFullscreenClick(source: AudioPlayerShowType, itemName: String?, contentId: String?, level2SiteName: String)
    fun trackPlayClick(contentId: String?)
    fun trackCloseClick(source: AudioPlayerShowType)
    fun trackMiniPlayerClick(itemName: String?)
    fun trackTtsStart(itemId: String?, itemName: String?, nativeAdSdkId: String?, currentClickLabel: String?)
    fun trackTtsPlayDone(itemId: String?, itemName: String?, nativeAdSdkId: String?)
    fun trackTtsPlayTime(percent: String?, itemId: String?, itemName: String?, nativeAdSdkId: String?, duration: Long)
    fun trackShareClick(eventLabel: String?, contentId: String?, level2SiteName: String)
    fun trackNextClick(source: AudioPlayerShowType, id: String?)
    fun trackCustomClick(source: AudioPlayerShowType, customName: String?, id: String?)
    fun trackPreviousClick(source: AudioPlayerShowType, id: String?)
    /** A player event named by its label, e.g. "fullscreen_player::timer::30mins" or "...::read_full_story". */
    fun trackEvent(eventLabel: String)
}
