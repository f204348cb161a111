/*
 * Singleton event passing "video_fullscreen" to AnalyticsEvent; toString gives "VideoFullscreen".
 */
package app.analytics5

object VideoFullscreenEvent : AnalyticsEvent("video_fullscreen") {
    override fun toString(): String = "VideoFullscreen"
}
