/*
 * Singleton event passing "tts_complete" to AnalyticsEvent; toString gives "TtsPlayDone".
 */
package app.analytics5

object TtsPlayDoneEvent : AnalyticsEvent("tts_complete") {
    override fun toString(): String = "TtsPlayDone"
}
