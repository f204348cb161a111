/*
 * Singleton event passing "video_duration" to AnalyticsEvent; toString gives "VideoDuration".
 */
package app.analytics5

object VideoDurationEvent : AnalyticsEvent("video_duration") {
    override fun toString(): String = "VideoDuration"
}
