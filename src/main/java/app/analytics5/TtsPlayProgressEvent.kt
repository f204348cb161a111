/*
 * Singleton event passing "tts_progress" to AnalyticsEvent; toString gives "TtsPlayProgress".
 */
package app.analytics5

object TtsPlayProgressEvent : AnalyticsEvent("tts_progress") {
    override fun toString(): String = "TtsPlayProgress"
}
